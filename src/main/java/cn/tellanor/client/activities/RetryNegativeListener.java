package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Gives up after a failed login: closes the splash screen.
 */
class RetryNegativeListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;
	final GameDialog dialog;

	RetryNegativeListener(WelcomeBaseActivity activity, GameDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
