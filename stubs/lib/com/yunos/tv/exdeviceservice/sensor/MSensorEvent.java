/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.sensor;

/** Motion-sensor event; the app ignores it. */
public class MSensorEvent {
    @Override
    public String toString() {
        return "MSensorEvent";
    }
}
