package cn.tellanor.client.activities;

import android.view.View;

/**
 * The enter button on the last guide page: shows the loading bar and goes on, or replays the
 * error that arrived while the pages were shown.
 */
class EnterMainClickListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;

	EnterMainClickListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A visible loading bar means the button was already used.
		if (activity.loadingBar.getVisibility() == View.GONE) {
			activity.enterMainButton.setVisibility(View.GONE);
			activity.loadingBar.setVisibility(View.VISIBLE);
			if (activity.errorCode == 0) {
				activity.onReady();
			} else {
				activity.onError(activity.errorCode, activity.errorMessage);
			}
		}
	}
}
