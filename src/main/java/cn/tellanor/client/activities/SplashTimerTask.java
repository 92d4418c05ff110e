package cn.tellanor.client.activities;

import java.util.TimerTask;

/**
 * Fires shortly after the login on later runs and continues the splash with the region check on
 * the UI thread.
 */
class SplashTimerTask extends TimerTask {

	final WelcomeBaseActivity activity;

	SplashTimerTask(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(WelcomeHandler.MSG_REGION_INFO);
	}
}
