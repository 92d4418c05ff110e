package cn.tellanor.client.activities;

import android.view.View;

/**
 * Cancel after the update check could not load: closes the splash screen.
 */
class LoadFailCancelListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;

	LoadFailCancelListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorDialog.dismiss();
		activity.finish();
	}
}
