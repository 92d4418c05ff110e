package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

class DropBitrateRunnable implements Runnable{
	final GameActivity activity;

	DropBitrateRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The drop uses mTempDisplayPosition as it stands at run time; the toast follows the drop.
		activity.DropBitrateDisplay(activity.mTempDisplayPosition);
		TellanorToast.makeText(activity.mContext, R.string.drop_bitrate, Toast.LENGTH_LONG).show();
	}
}
