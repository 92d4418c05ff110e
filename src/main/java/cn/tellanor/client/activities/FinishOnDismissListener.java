/*
 * Finishes the handler's activity when the code 2 dialog is dismissed, so closing that dialog in
 * any way ends the screen.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	
	final DialogHandler handler;
	
	FinishOnDismissListener(DialogHandler dialogHandler) {
		this.handler = dialogHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}

}
