package cn.tellanor.client.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class LayoutHeightSyncListener implements ViewTreeObserver.OnPreDrawListener {
	final GameActivity activity;
	final RelativeLayout layout;
	final ImageView imageView;
	final ImageView imageView2;

	LayoutHeightSyncListener(GameActivity gameActivity, RelativeLayout relativelayout,
			ImageView imageView2, ImageView imageView3) {
		this.activity = gameActivity;
		this.layout = relativelayout;
		this.imageView = imageView2;
		this.imageView2 = imageView3;
	}

	
	public boolean onPreDraw() {
		// The listener removes itself first, so it runs once, at the first pre-draw when the
		// layout height is known.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		int i = this.layout.getHeight();
		ViewGroup.LayoutParams layoutparams = this.imageView.getLayoutParams();
		ViewGroup.LayoutParams layoutparams1 = this.imageView2.getLayoutParams();
		// Both images take the layout's current height, for example 240 px for a 240 px layout.
		layoutparams.height = i;
		layoutparams1.height = i;
		this.imageView.setLayoutParams(layoutparams);
		this.imageView2.setLayoutParams(layoutparams1);
		// Returning true lets this draw proceed with the new params.
		return true;
	}
}
