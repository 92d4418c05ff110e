package cn.tellanor.client.activities;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

class DropBitrateRunnable implements Runnable{
	final GameActivity activity;

	DropBitrateRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The drop uses mTempDisplayPostion as it stands at run time; the toast follows the drop.
		activity.DropBitrateDisplay(activity.mTempDisplayPostion);
		TellanorToast.makeText(activity.mContext, R.string.drop_bitrate, 1).show();
	}
}
