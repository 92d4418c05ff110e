/*
 * Yes button of the code 1 message dialog. It only dismisses the dialog, and because no dismiss
 * listener is attached, the activity stays open.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class MessageDialogClickListener implements View.OnClickListener {
	
	final DialogHandler handler;
	
	final GameDialog dialog;
	
	MessageDialogClickListener(DialogHandler dialogHandler, GameDialog gameDialog) {
		this.handler = dialogHandler;
		this.dialog = gameDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
