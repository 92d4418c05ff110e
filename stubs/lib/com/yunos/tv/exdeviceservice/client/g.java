/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;

/** Device connect/disconnect events. */
public interface g {
    void onEXDevice(EXDeviceEvent event);
}
