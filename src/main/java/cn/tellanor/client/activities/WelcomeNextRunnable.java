package cn.tellanor.client.activities;

import android.content.Intent;

import cn.tellanor.client.utils.UserConfig;

/**
 * Leaves the splash screen: the main screen when a server is chosen and reachable (flag 2),
 * otherwise the server selection.
 */
class WelcomeNextRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeNextRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		Intent intent;
		if (UserConfig.getInstance(activity).getSelectServerFlag() != 2) {
			intent = new Intent(activity, SelectServerActivity.class);
		} else {
			intent = new Intent(activity, MainActivityN.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
