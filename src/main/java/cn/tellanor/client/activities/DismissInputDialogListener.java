/*
 * Click listener that dismisses the activity's text input dialog without sending any text.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DismissInputDialogListener implements View.OnClickListener {
	final GameActivity activity;

	DismissInputDialogListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.mInputDialog.dismiss();
	}
}
