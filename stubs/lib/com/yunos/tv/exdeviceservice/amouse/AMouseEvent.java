/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.amouse;

/** Air-mouse event; the app only logs it. */
public class AMouseEvent {
    @Override
    public String toString() {
        return "AMouseEvent";
    }
}
