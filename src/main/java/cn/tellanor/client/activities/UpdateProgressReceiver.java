/*
 * Receives update download broadcasts for UpdateActivity. An update_fail extra shows the failure
 * text and a toast and clears isDownloading. Otherwise the progress extra is shown with a percent
 * sign, applied to the progress bar, and finishes the activity when it reaches 100.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

class UpdateProgressReceiver extends BroadcastReceiver {
	
	final UpdateActivity activity;
	
	UpdateProgressReceiver(UpdateActivity updateActivity) {
		this.activity = updateActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("update_fail", false)) {
			activity.progressText.setText(activity.getString(R.string.update_fail));
			TellanorToast.makeText(activity, R.string.update_fail, Toast.LENGTH_LONG).show();
			activity.isDownloading = false;
		} else {
			activity.isDownloading = true;
			String content = intent.getStringExtra("progress");
			activity.progressText.setText(content + "%");
			try {
				// The float is truncated, so "99.7" gives 99 and only values from 100.0 up to just
				// below 101 finish the activity. Text that is not a number is logged, and the bar
				// stays as it was even though the label has already changed.
				int value = (int) Float.parseFloat(content);
				activity.progressBar.setProgress(value);
				if (100 == value) {
					activity.finish();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

}
