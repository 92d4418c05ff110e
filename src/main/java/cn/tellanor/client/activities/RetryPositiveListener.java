package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Retry after a failed or unreadable login reply: logs the device in again.
 */
class RetryPositiveListener implements View.OnClickListener {

	final WelcomeBaseActivity activity;
	final GameDialog dialog;

	RetryPositiveListener(WelcomeBaseActivity activity, GameDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.checkUpdate();
	}
}
