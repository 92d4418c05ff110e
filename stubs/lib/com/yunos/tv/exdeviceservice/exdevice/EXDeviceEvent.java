/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.exdevice;

/** Device state change: a() device id, c() the state. */
public class EXDeviceEvent {
    private final int deviceId;
    private final b_2 state;

    public EXDeviceEvent(int deviceId, int state) {
        this.deviceId = deviceId;
        this.state = new b_2(state);
    }

    public int a() {
        return deviceId;
    }

    public b_2 c() {
        return state;
    }

    @Override
    public String toString() {
        return "EXDeviceEvent{device=" + deviceId + ", state=" + state.a + "}";
    }
}
