/*
 * Hide callback that closes the owning GameActivity's left-side dialog whenever it is notified.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.OnHideListener;

class GameDialogHideCallback implements OnHideListener {
	final GameActivity activity;
	GameDialogHideCallback(GameActivity activity){
		this.activity=activity;

	}
	@Override
	public void onHide() {
		activity.mLeftTellanorDialog.hide();
	}
}
