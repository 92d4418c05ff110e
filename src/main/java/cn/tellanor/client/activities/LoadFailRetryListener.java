package cn.tellanor.client.activities;

import android.view.View;

/**
 * Retry after the update check could not load: runs the check again.
 */
class LoadFailRetryListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;

	LoadFailRetryListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorDialog.dismiss();
		activity.updateChecker.start(true);
	}
}
