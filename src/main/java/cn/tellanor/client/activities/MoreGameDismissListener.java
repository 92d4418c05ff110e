package cn.tellanor.client.activities;

import android.content.DialogInterface;

/**
 * The game list slid out: the more-games screen closes with it.
 */
class MoreGameDismissListener implements DialogInterface.OnDismissListener {

	final MoreGameActivity activity;

	MoreGameDismissListener(MoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
