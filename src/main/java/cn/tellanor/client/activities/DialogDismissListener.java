package cn.tellanor.client.activities;

import android.content.DialogInterface;

/**
 * A login error cannot be got past: closing its message closes the splash screen.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

	final WelcomeBaseActivity activity;

	DialogDismissListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
