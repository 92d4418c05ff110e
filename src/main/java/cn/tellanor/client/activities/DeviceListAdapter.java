/*
 * Lists the assistant activity's discovered devices and marks one chosen row. The list is padded
 * to at least five rows. getView reuses row views through DeviceViewHolder objects kept in each
 * view's tag and in activity.viewHolder. It fills in the device name, or a no_more placeholder for
 * padding rows, and shows the check icon only at selectedPosition.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

class DeviceListAdapter extends BaseAdapter {
	
	final TvAssistantActivity activity;
	
	/**
	 * -1 means no row is chosen. setSelectedPosition redraws the list only when the value actually
	 * changes.
	 */
	int selectedPosition = -1;
	
	DeviceListAdapter(TvAssistantActivity tvAssistantActivity) {
		this.activity = tvAssistantActivity;
	}
	
	public void setSelectedPosition(int position) {
		if (position != selectedPosition) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// 不足5个设备时仍显示5行
		int tempCount = 5;
		// A null list gives zero rows; otherwise there are at least five. For example, 2 devices
		// give 5 rows (3 placeholders) and 7 devices give 7 rows.
		if (activity.deviceList == null) {
			tempCount = 0;
		} else {
			if (activity.deviceList != null && activity.deviceList.size() > 5) {
				tempCount = activity.deviceList.size();
			}
		}
		return tempCount;
	}

	/**
	 * Valid only for positions below deviceList.size(); padding rows have no backing item.
	 */
	@Override
	public Object getItem(int position) {
		return activity.deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in its tag. A new view is inflated, and its
		// two child views are looked up once and stored.
		if (convertView != null) {
			activity.viewHolder = (DeviceViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity.getApplicationContext(), R.layout.item_selectdev_bg,null);
			activity.viewHolder = new DeviceViewHolder(activity);
			activity.viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_selectdev);
			activity.viewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_ok_right);
			convertView.setTag(activity.viewHolder);
		}
		
		String tempdeviceName = "";
		String tempdeviceIp = "";
		// Positions past the end of the list, or null entries, are padding rows and show the
		// no_more string.
		if (activity.deviceList != null && activity.deviceList.size() > position && activity.deviceList.get(position) != null) {
			tempdeviceName = activity.deviceList.get(position).getDeviceName();
			tempdeviceIp = activity.deviceList.get(position).getIpAddress();
			activity.viewHolder.nameView.setText(tempdeviceName);
		} else {
			activity.viewHolder.nameView.setText(R.string.no_more);
		}
		
		// Selection state is cleared first because a recycled view may still carry it from another
		// position.
		activity.viewHolder.nameView.setSelected(false);
		activity.viewHolder.checkView.setVisibility(View.INVISIBLE);
		if (selectedPosition != -1 && position == selectedPosition) {
			activity.viewHolder.nameView.setSelected(true);
			activity.viewHolder.checkView.setVisibility(View.VISIBLE);
		}  
		return convertView;
	}

}
