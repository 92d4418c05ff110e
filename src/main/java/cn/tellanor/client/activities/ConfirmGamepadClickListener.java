/*
 * Click listener that closes the gamepad dialog, then records on the user a gamepad support value
 * of 2 and turns the show-gamepad flag off.
 */
package cn.tellanor.client.activities;

import android.view.View;

class ConfirmGamepadClickListener implements View.OnClickListener {
	final GameActivity activity;

	ConfirmGamepadClickListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.mShowGamePadDialog.dismiss();
		activity.mMyUser.setSupportGamepad(2);
		activity.mMyUser.setShowGamePad(false);
	}
}
