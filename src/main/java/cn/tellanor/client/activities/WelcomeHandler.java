package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the splash steps on the UI thread: message MSG_REGION_INFO goes on to the region check
 * (sent by the splash timer and, after a delay, once the channel logo is shown).
 */
class WelcomeHandler extends Handler {

	static final int MSG_REGION_INFO = 1;

	final WelcomeBaseActivity activity;

	WelcomeHandler(WelcomeBaseActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_REGION_INFO:
			activity.requestRegionInfo();
			break;
		default:
			break;
		}
	}
}
