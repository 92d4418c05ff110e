package cn.tellanor.client.activities;

import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * Once the channel logo is shown (or failed), keeps it on screen for two seconds and then goes
 * on to the region check.
 */
class PidLogoLoadListener implements FinalBitmap.LoadListener {

	static final long LOGO_SHOW_MS = 2000;

	final WelcomeBaseActivity activity;

	PidLogoLoadListener(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(ImageView view, boolean success) {
		activity.handler.sendEmptyMessageDelayed(WelcomeHandler.MSG_REGION_INFO,
				success ? LOGO_SHOW_MS : 0);
	}
}
