package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows an error sent to the splash screen as a broadcast (extras "code" and "msg") the same way
 * as a login error.
 */
class ErrorReceiver extends BroadcastReceiver {

	final WelcomeBaseActivity activity;

	ErrorReceiver(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onError(intent.getIntExtra("code", 0), intent.getStringExtra("msg"));
	}
}
