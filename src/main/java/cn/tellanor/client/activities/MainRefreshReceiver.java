package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * tellanor.fresh.gamelist (the user's level changed): reloads every row of the main screen.
 */
class MainRefreshReceiver extends BroadcastReceiver {

	final MainActivityN activity;

	MainRefreshReceiver(MainActivityN activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshAll();
	}
}
