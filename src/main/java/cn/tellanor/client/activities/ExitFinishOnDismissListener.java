/*
 * Finishes the handler's activity whenever the code 13 exit-message dialog is dismissed, whether
 * by its button or otherwise.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;

class ExitFinishOnDismissListener implements DialogInterface.OnDismissListener {
	
	final DialogHandler handler;
	
	ExitFinishOnDismissListener(DialogHandler dialogHandler) {
		this.handler = dialogHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}

}
