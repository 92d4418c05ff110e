/*
 * Timer task that runs on the timer's thread and posts a ShowVipBitrateRunnable to the activity's
 * UI thread.
 */
package cn.tellanor.client.activities;

import java.util.TimerTask;

class BitrateTipTimerTask extends TimerTask{
	final GameActivity activity;

	BitrateTipTimerTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ShowVipBitrateRunnable(this));		
	}
}
