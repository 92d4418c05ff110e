/*
 * Reports page load progress as a percentage in the statement activity's loading dialog and
 * dismisses the dialog once progress reaches 100.
 */
package cn.tellanor.client.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StatementChromeClient extends WebChromeClient {
	
	final StatementActivity activity;
	
	StatementChromeClient(StatementActivity statementActivity) {
		this.activity = statementActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Both steps check isShowing and isFinishing, so progress after dismissal or while
		// finishing leaves the dialog alone.
		if (activity.loadingDialog.isShowing() && !activity.isFinishing()) {
			activity.loadingDialog.setMessage(newProgress + "%");
		}
		if (newProgress == 100 && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
			activity.loadingDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}

}
