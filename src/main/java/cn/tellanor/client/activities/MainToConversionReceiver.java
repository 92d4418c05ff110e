package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * cn.tellanor.to_conversion (a game can only be had with a recharge code): opens the code
 * redemption screen.
 */
class MainToConversionReceiver extends BroadcastReceiver {

	final MainActivityN activity;

	MainToConversionReceiver(MainActivityN activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startActivity(new Intent(activity, ConversionCenterActivity.class));
	}
}
