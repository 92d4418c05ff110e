package cn.tellanor.client.activities;

import android.view.ViewTreeObserver;

/**
 * Runs once, when the loading screen's bottom bar has been laid out: makes the help text blink
 * for a few seconds so the player notices it, then HelpAnimHandler stops the blinking.
 */
class LoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private static final long HELP_BLINK_MS = 10 * 1000;

	final GameActivity activity;

	LoadLayoutListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.mLoadBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (activity.mHelpTv != null && activity.mHelpAnim != null) {
			activity.mHelpTv.startAnimation(activity.mHelpAnim);
			activity.clearAnimHandler.sendEmptyMessageDelayed(0, HELP_BLINK_MS);
		}
	}
}
