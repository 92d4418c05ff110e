/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

/** The devices known to the device service; with no service there are none. */
public class EXDeviceManager {
    /** The device with this id, or null. */
    public EXDevice a(int id) {
        return null;
    }
}
