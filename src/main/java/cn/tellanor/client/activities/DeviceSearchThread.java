/*
 * The run method only creates a new Timer on the activity and schedules one ConnectStatusTimerTask
 * for one second later. The thread then ends, and the status is sent from the Timer's own thread.
 */
package cn.tellanor.client.activities;

import android.util.Log;

import java.util.Timer;

class DeviceSearchThread extends Thread {
	
	final TvAssistantActivity activity;
	
	DeviceSearchThread(TvAssistantActivity tvAssistantActivity) {
		this.activity = tvAssistantActivity;
	}

	@Override
	public void run() {
		// This overwrites any earlier searchTimer and searchTask references held by the activity.
		activity.searchTimer = new Timer();
		activity.searchTask = new ConnectStatusTimerTask(this);
		activity.searchTimer.schedule(activity.searchTask, 1000);// 1秒
		Log.e("695line--mTimer", "searchTimerssssss");
	}
	
}
