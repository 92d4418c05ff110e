/*
 * Opens a fixed shop address in a browser through ClientUtils on every touch event it receives. It
 * returns false, so the view still handles the event itself.
 */
package cn.tellanor.client.activities;

import android.view.MotionEvent;
import android.view.View;

import cn.tellanor.client.utils.ClientUtils;

class ShopLinkTouchListener implements View.OnTouchListener {
	
	final SupportActivity activity;
	
	ShopLinkTouchListener(SupportActivity supportActivity) {
		this.activity = supportActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ClientUtils.openInBrowser(activity, "http://store.example");
		return false;
	}

}
