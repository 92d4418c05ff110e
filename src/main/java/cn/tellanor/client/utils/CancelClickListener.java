/*
 * Cancel-button listener that closes the shared ClientUtils.loadingDialog, the dialog
 * LoadGameInfoCallback fills with game details.
 */
package cn.tellanor.client.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final LoadGameInfoCallback callback;
	
	CancelClickListener(LoadGameInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		ClientUtils.loadingDialog.dismiss();
	}

}
