package cn.tellanor.client.activities;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

class ShowVipBitrateRunnable implements Runnable{
	final BitrateTipTimerTask task;

	ShowVipBitrateRunnable(BitrateTipTimerTask task) {
		this.task = task;
	}
	public void run() {
		TellanorToast.makeText(this.task.activity, R.string.not_vip_use_hightbitrate_tips, 1).show();
		// This forces display position 1. The "VideoBitrate" key stores that position index, not a
		// bitrate.
		task.activity.mDiaplayPostion=1;
		task.activity.mVNLData.clear();
		// commit writes synchronously, on the UI thread.
		task.activity.mSharedPreferences.edit().putInt("VideoBitrate", task.activity.mDiaplayPostion).commit();
		// mDisplayArray needs at least two entries, or this index throws.
		String mDisplayRatio=task.activity.mDisplayArray[task.activity.mDiaplayPostion];
		task.activity.mDisplayTv.setText(task.activity.getString(R.string.defintion)+mDisplayRatio);
		task.activity.setDefintion(task.activity.mDiaplayPostion,true);
		task.activity.mListDialogAdapter.setmDisplayRatio(mDisplayRatio);
	}
}
