/*
 * Ends a slide-out: when the animation finishes it dismisses the dialog, then clears the list's
 * animation so that the null check in slideOut lets a later slide-out start.
 */
package cn.tellanor.client.utils;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

	final GameDialog dialog;
	
	DismissAnimationListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.dismiss();
		dialog.gameListView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
