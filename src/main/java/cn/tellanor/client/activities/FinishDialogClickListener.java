/*
 * Button of the code 2 finish dialog. It only dismisses the dialog; FinishOnDismissListener then
 * finishes the activity.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class FinishDialogClickListener implements View.OnClickListener {
	
	final DialogHandler handler;
	
	final GameDialog dialog;
	
	FinishDialogClickListener(DialogHandler dialogHandler, GameDialog gameDialog) {
		this.handler = dialogHandler;
		this.dialog = gameDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
