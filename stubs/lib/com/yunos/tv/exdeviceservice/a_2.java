/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice;

/** The SDK's debug switch and log. */
public class a_2 {
    /** Debug logging on or off. */
    public static boolean a = false;

    public static void a(String msg) {
        System.out.println("EXDeviceService: " + msg);
    }
}
