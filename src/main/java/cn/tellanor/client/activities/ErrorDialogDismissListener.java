package cn.tellanor.client.activities;

import android.content.DialogInterface;

/**
 * An update-check error cannot be got past: closing its message closes the splash screen.
 */
class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {

	final WelcomeBaseActivity activity;

	ErrorDialogDismissListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
