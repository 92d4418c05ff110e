/* Stand-in for the Tellanor streaming core (native, not available): its display helper; it draws nothing. */
package com.tellanor.clientcore.util;

import com.tellanor.clientcore.GsConnect;

/** Sets the video window (screen area and overscan); the stand-in only records it. */
public class Util {
    public static void SetVideoWindow(int x, int y, int width, int height) {
        GsConnect.record("SetVideoWindow " + x + " " + y + " " + width + " " + height);
    }
}
