/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.keyboard;

/** The keys of a DKeyEvent: a = count, b = Android key codes, c = states (1 = up, 0 = down). */
public class b_2 {
    public int a;
    public int[] b;
    public int[] c;

    public b_2(int[] keyCodes, int[] states) {
        this.a = keyCodes.length;
        this.b = keyCodes;
        this.c = states;
    }
}
