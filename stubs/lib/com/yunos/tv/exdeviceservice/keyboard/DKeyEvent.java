/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.keyboard;

import java.util.Arrays;

/** Key event of a device: a() device id, c() the keys. */
public class DKeyEvent {
    private final int deviceId;
    private final b_2 keys;

    public DKeyEvent(int deviceId, int[] keyCodes, int[] states) {
        this.deviceId = deviceId;
        this.keys = new b_2(keyCodes, states);
    }

    public int a() {
        return deviceId;
    }

    public b_2 c() {
        return keys;
    }

    @Override
    public String toString() {
        return "DKeyEvent{device=" + deviceId + ", keys=" + Arrays.toString(keys.b) + ", states=" + Arrays.toString(keys.c) + "}";
    }
}
