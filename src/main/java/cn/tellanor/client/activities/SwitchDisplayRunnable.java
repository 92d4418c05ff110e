/*
 * Runnable that calls SwitchDisplay and then, with request 9, passes the change string plus the
 * definition label to handleUIRequest. The label text is read only after the switch.
 */
package cn.tellanor.client.activities;

import cn.tellanor.dangbei12.R;

class SwitchDisplayRunnable implements Runnable {
	final GameActivity activity;

	SwitchDisplayRunnable(GameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.SwitchDisplay();
		activity.handleUIRequest(activity.mContext.getString(R.string.change)+activity.mDisplayTv.getText().toString(), 9);
	}
}
