/*
 * Clears the manager's waitDialog when the waiting dialog is dismissed, so later null checks see
 * no dialog.
 */
package cn.tellanor.client.utils;

import android.content.DialogInterface;

class LineUpDismissListener implements DialogInterface.OnDismissListener {
	final GlsConnectManager manager;
	
	LineUpDismissListener(GlsConnectManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		manager.waitDialog = null;
	}
}
