/*
 * Timer task that reports the scan outcome to statusHandler. An empty deviceList sends code 2, a
 * non-empty one sends code 3, and a null list sends nothing.
 */
package cn.tellanor.client.activities;

import android.os.Message;

import java.util.TimerTask;

class DeviceScanTimerTask extends TimerTask {
	
	final TvAssistantActivity activity;
	
	DeviceScanTimerTask(TvAssistantActivity tvAssistantActivity) {
		this.activity = tvAssistantActivity;
	}

	@Override
	public void run() {
		if (activity.deviceList != null && activity.deviceList.size() == 0) {
			// The message is kept in the shared activity.statusMessage field, which each run
			// overwrites.
			activity.statusMessage = Message.obtain();
			activity.statusMessage.what = 2;
			activity.statusHandler.sendMessage(activity.statusMessage);
		} else if (activity.deviceList != null && activity.deviceList.size() > 0) {
			activity.statusMessage = Message.obtain();
			activity.statusMessage.what = 3;
			activity.statusHandler.sendMessage(activity.statusMessage);
		}
	}
	
}
