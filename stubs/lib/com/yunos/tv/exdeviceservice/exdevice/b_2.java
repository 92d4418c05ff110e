/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.exdevice;

/** Device state: a = 0 disconnected, 2 connected. */
public class b_2 {
    public int a;

    public b_2(int state) {
        this.a = state;
    }
}
