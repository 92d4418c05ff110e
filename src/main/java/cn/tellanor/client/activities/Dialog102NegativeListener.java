/*
 * Dismisses the dialog first, then finishes the splash screen it belongs to.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * "Logged in elsewhere": leaves the app.
 */
class Dialog102NegativeListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;
	final GameDialog dialog;

	Dialog102NegativeListener(WelcomeBaseActivity activity, GameDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish so it is not left open on a finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
