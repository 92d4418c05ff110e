/*
 * Per-row holder stored in a row view's tag so DeviceListAdapter can reuse the name and check
 * views without looking them up again.
 */
package cn.tellanor.client.activities;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
	
	final TvAssistantActivity activity;
	
	TextView nameView;
	
	ImageView checkView;
	
	DeviceViewHolder(TvAssistantActivity tvAssistantActivity) {
		this.activity = tvAssistantActivity;
	}

}
