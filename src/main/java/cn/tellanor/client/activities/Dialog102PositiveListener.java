package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.GameDialog;

/**
 * "Logged in elsewhere": logs this device in again with a new account (autonewacc=1).
 */
class Dialog102PositiveListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;
	final GameDialog dialog;

	Dialog102PositiveListener(WelcomeBaseActivity activity, GameDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ClientUtils.loginDevice(activity, activity, null, true);
	}
}
