/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

/** Joystick motion events. */
public interface h {
    void onJMotion(JMotionEvent event);
}
