package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * OK on an update-check error: closes it (its dismiss listener then closes the screen).
 */
class ErrorTipOkListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;
	final GameDialog dialog;

	ErrorTipOkListener(WelcomeBaseActivity activity, GameDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
