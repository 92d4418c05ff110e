/*
 * Sign-in button listener: dismisses the given dialog first, then starts SignActivity from the
 * stored context, so the dialog is gone before the new screen opens.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.SignActivity;

final class SignClickListener implements View.OnClickListener {
	
	final GameDialog dialog;
	final Context context;
	
	SignClickListener(GameDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// 跳转到签到界面
		Intent intent = new Intent(context, SignActivity.class);
		context.startActivity(intent);
	}

}
