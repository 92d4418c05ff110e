/*
 * Background thread that injects a single joystick-sourced key event through the activity's
 * Instrumentation, since sendKeySync cannot be called from the main thread.
 */
package cn.tellanor.client.activities;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

class KeySenderThread extends Thread {
	final BaseFragmentActivity activity;
	final int action,keyCode,deviceIdOffset;

	KeySenderThread(BaseFragmentActivity act, int action, int keyCode, int deviceIdOffset) {
		activity = act;
		this.action=action;
		this.keyCode = keyCode;
		this.deviceIdOffset=deviceIdOffset;
	}

	@Override
	public void run() {
		try {
			// The event's device id is deviceIdOffset minus 12345. Any failure is printed and the
			// key is dropped.
			activity.instrumentation.sendKeySync(new KeyEvent(SystemClock
					.uptimeMillis(),
					SystemClock.uptimeMillis(), action,
					keyCode, 0, 0,
					deviceIdOffset - 12345, 0, 0,
					InputDevice.SOURCE_CLASS_JOYSTICK));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}

}
