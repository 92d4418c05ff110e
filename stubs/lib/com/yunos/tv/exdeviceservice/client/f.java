/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

/** Key events: single keys and key combinations. */
public interface f {
    void onDKey(DKeyEvent event);

    void onCombKey(CombKeyEvent event);
}
