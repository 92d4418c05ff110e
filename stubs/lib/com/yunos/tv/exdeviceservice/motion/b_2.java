/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.motion;

/** Joystick axis values (axes 0..5: LX, LY, RX, RY, L2, R2, each -1..1) and their checks. */
public class b_2 {
    public static final int AXIS_COUNT = 6;

    private final float[] values;

    public b_2(float[] values) {
        this.values = values;
    }

    /** The value of an axis, 0 when the event has none. */
    public float b(int axis) {
        return axis >= 0 && axis < values.length ? values[axis] : 0f;
    }

    /** Whether a value is a usable axis value. */
    public static boolean a(float value) {
        return !Float.isNaN(value) && value >= -1f && value <= 1f;
    }

    /** Whether an axis number is known. */
    public static boolean a(int axis) {
        return axis >= 0 && axis < AXIS_COUNT;
    }
}
