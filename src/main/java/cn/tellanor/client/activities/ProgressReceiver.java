package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Moves the ping progress bar on by the step each server ping broadcasts.
 */
class ProgressReceiver extends BroadcastReceiver {

	final WelcomeBaseActivity activity;

	ProgressReceiver(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int step = intent.getIntExtra("progress", 0);
		activity.pingProgressBar.setVisibility(View.VISIBLE);
		activity.pingProgressBar.incrementProgressBy(step);
	}
}
