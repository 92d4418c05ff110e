package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Closes the dialog, sends the cn.tellanor.to_conversion broadcast, then finishes the host activity,
 * in that order.
 */
final class ConversionDismissListener implements View.OnClickListener {
	
	final GameDialog dialog;
	final Activity activity;
	
	ConversionDismissListener(GameDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent("cn.tellanor.to_conversion");
		activity.sendBroadcast(intent);
		activity.finish();
	}

}
