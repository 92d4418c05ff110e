/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

/** Told whether the connection to the device service succeeded. */
public interface d {
    void onSuccess();

    void onFailed();
}
