/*
 * Click listener that closes the gamepad dialog and then shows the URL dialog, unless that dialog
 * is already visible or the activity is finishing.
 */
package cn.tellanor.client.activities;

import android.view.View;

class OpenTaoBaoClickListener implements View.OnClickListener {
	final GameActivity activity;

	OpenTaoBaoClickListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.mShowGamePadDialog.dismiss();
    
		// Showing a dialog on a finishing activity can fail for lack of a window, so that case is
		// skipped.
		if ((!activity.mOpenTaoBaoUrlDialog.isShowing()) && !activity.isFinishing()){
			activity.mOpenTaoBaoUrlDialog.show();
		}
	}
}
