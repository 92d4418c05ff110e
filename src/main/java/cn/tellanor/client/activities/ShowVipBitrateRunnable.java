/*
 * UI-thread runnable posted by BitrateTipTimerTask. It shows a bitrate tip toast, then forces the
 * definition to position 1. It clears mVNLData, saves the position, updates the label and list
 * adapter, and applies the position through setDefinition.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

class ShowVipBitrateRunnable implements Runnable{
	final BitrateTipTimerTask task;

	ShowVipBitrateRunnable(BitrateTipTimerTask task) {
		this.task = task;
	}
	public void run() {
		TellanorToast.makeText(this.task.activity, R.string.not_vip_use_hightbitrate_tips, Toast.LENGTH_LONG).show();
		task.activity.mDisplayPosition=1;
		task.activity.mVNLData.clear();
		// commit writes synchronously under the VideoBitrate key, so the position persists even if
		// the activity ends right after.
		task.activity.mSharedPreferences.edit().putInt("VideoBitrate", task.activity.mDisplayPosition).commit();
		// mDisplayArray must hold at least two entries, because index 1 is read here.
		String mDisplayRatio=task.activity.mDisplayArray[task.activity.mDisplayPosition];
		task.activity.mDisplayTv.setText(task.activity.getString(R.string.defintion)+mDisplayRatio);
		task.activity.setDefinition(task.activity.mDisplayPosition,true);
		task.activity.mListDialogAdapter.setmDisplayRatio(mDisplayRatio);
	}
}
