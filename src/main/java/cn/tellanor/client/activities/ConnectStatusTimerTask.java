/*
 * Timer task that reads the activity's connectStatus when it runs, not when it is scheduled, and
 * sends that value as the message code to statusHandler from the Timer's thread.
 */
package cn.tellanor.client.activities;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class ConnectStatusTimerTask extends TimerTask {
	
	final DeviceSearchThread thread;
	
	ConnectStatusTimerTask(DeviceSearchThread deviceSearchThread) {
		this.thread = deviceSearchThread;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = thread.activity.connectStatus;
		Log.e("connect_status", "value==" + thread.activity.connectStatus);
		thread.activity.statusHandler.sendMessage(msg);
	}
	
}
