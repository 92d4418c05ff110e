/*
 * On message code 0 it attaches the activity's deviceAdapter to deviceListView. Every message,
 * including code 0, is also passed on to the base Handler.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;

class DeviceListHandler extends Handler {
	
	final TvAssistantActivity activity;
	
	DeviceListHandler(TvAssistantActivity tvAssistantActivity) {
		this.activity = tvAssistantActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.deviceListView.setAdapter(activity.deviceAdapter);
				break;
		}
		super.handleMessage(msg);
	}
}
