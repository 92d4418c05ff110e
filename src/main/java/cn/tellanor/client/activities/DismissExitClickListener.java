/*
 * No button of the exit confirm dialog. It only dismisses the shared static exitDialog and leaves
 * the game running.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DismissExitClickListener implements View.OnClickListener {
	
	final DialogHandler handler;
	
	DismissExitClickListener(DialogHandler dialogHandler) {
		this.handler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		DialogHandler.exitDialog.dismiss();
	}

}
