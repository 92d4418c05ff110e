/*
 * Thread that injects one key event, built from the given action, key code and device id, through
 * the activity's Instrumentation. sendKeySync must not be called on the main thread, hence the
 * separate thread.
 */
package cn.tellanor.client.activities;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

class KeyEventThread extends Thread {
  final GameBaseActivity activity;
  final int action;
  final int keyCode;
  final int deviceId;

  KeyEventThread(GameBaseActivity activity, int action, int keyCode, int deviceId) {
    this.activity = activity;
    this.action = action;
    this.keyCode = keyCode;
    this.deviceId = deviceId;
  }

  @Override
  public void run() {
    try {
      // Down time and event time are both the current uptime, and the source is a joystick. The
      // device id is shifted by 12345; for example, 12346 becomes 1. Any injection exception is
      // printed.
      activity.mInstrumentation.sendKeySync(new KeyEvent(SystemClock
          .uptimeMillis(), SystemClock.uptimeMillis(), action, keyCode, 0, 0,
          deviceId - 12345, 0, 0, InputDevice.SOURCE_CLASS_JOYSTICK));
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.run();
  }
}
