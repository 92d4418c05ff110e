/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.motion;

import java.util.Arrays;

/** Joystick motion of a device: a() device id, c() the axis values. */
public class JMotionEvent {
    private final int deviceId;
    private final float[] values;

    public JMotionEvent(int deviceId, float[] axisValues) {
        this.deviceId = deviceId;
        this.values = axisValues;
    }

    public int a() {
        return deviceId;
    }

    public b_2 c() {
        return new b_2(values);
    }

    @Override
    public String toString() {
        return "JMotionEvent{device=" + deviceId + ", axes=" + Arrays.toString(values) + "}";
    }
}
