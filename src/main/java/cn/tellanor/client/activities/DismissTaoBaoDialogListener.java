/*
 * Click listener that dismisses the activity's URL dialog without opening anything.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DismissTaoBaoDialogListener implements View.OnClickListener {
	final GameActivity activity;

	DismissTaoBaoDialogListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.mOpenTaoBaoUrlDialog.dismiss();
	}
}
