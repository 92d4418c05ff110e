package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.dangbei12.R;

/**
 * Trial countdown (payment type 0), run on its own thread. Every second it shows the trial time
 * left in the help text, which starts blinking in the last minute. When the time is up it stops
 * the blinking, ends the session and shows the trial-over dialog, which closes the game screen.
 * It stops early when the screen is finishing or the session has already been ended.
 */
class CountDownTask implements Runnable {
	private static final long BLINK_FROM_MS = 60 * 1000;

	final GameActivity activity;

	CountDownTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final GlobalInfo info = GameActivity.m_GameInfo;
		long left = info.left_milliseconds;
		if (left <= 0) {
			// No trial length known: the game server still ends the trial itself.
			return;
		}
		showLeft(left, false);
		while (left > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (activity.isFinishing() || activity.kickCount > 0) {
				return;
			}
			boolean startBlink = left > BLINK_FROM_MS && left - 1000 <= BLINK_FROM_MS;
			left -= 1000;
			info.left_milliseconds = Math.max(left, 0);
			showLeft(info.left_milliseconds, startBlink);
		}
		activity.clearAnimHandler.sendEmptyMessage(0);
		activity.KickClient(true);
		activity.handleUIRequest(activity.getString(R.string.trial_time_over), 13);
	}

	private void showLeft(final long ms, final boolean startBlink) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.mHelpTv == null) {
					return;
				}
				long seconds = ms / 1000;
				String time = String.format("%02d:%02d", seconds / 60, seconds % 60);
				activity.mHelpTv.setVisibility(View.VISIBLE);
				activity.mHelpTv.setText(activity.getString(R.string.trial_time_left, time));
				if (startBlink && activity.mHelpAnim != null) {
					activity.mHelpTv.startAnimation(activity.mHelpAnim);
				}
			}
		});
	}
}
