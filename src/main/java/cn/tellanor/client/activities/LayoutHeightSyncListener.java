/*
 * Pre-draw listener that copies the laid-out height of a relative layout to two image views so all
 * three match. It unregisters itself first, so it acts only once per registration.
 */
package cn.tellanor.client.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class LayoutHeightSyncListener implements ViewTreeObserver.OnPreDrawListener {
	final GameActivity activity;
	final RelativeLayout layout;
	final ImageView leftImg;
	final ImageView rightImg;

	LayoutHeightSyncListener(GameActivity activity, RelativeLayout layout,
			ImageView leftImg, ImageView rightImg) {
		this.activity = activity;
		this.layout = layout;
		this.leftImg = leftImg;
		this.rightImg = rightImg;
	}

	
	public boolean onPreDraw() {
		// Removal happens before anything else. Otherwise every frame would reset the params and
		// trigger another layout pass.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		int height = this.layout.getHeight();
		ViewGroup.LayoutParams leftParams = this.leftImg.getLayoutParams();
		ViewGroup.LayoutParams rightParams = this.rightImg.getLayoutParams();
		// Both views get the layout's current pixel height. For example, a layout 240 px tall
		// makes both images 240 px tall.
		leftParams.height = height;
		rightParams.height = height;
		this.leftImg.setLayoutParams(leftParams);
		this.rightImg.setLayoutParams(rightParams);
		// Returning true lets this frame draw. The new heights apply on the following layout pass.
		return true;
	}
}
