/*
 * Maps status codes to assistant screen steps. Code 2 shows the search step with the search-failed
 * tip. Code 3 refreshes the device list and shows how many devices were found. Codes 4 and 5 both
 * go back to step 0 and reset the connect view.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.tellanor.dangbei12.R;

class TvAssistantHandler extends Handler {
	
	final TvAssistantActivity activity;
	
	TvAssistantHandler(TvAssistantActivity tvAssistantActivity) {
		super();
		this.activity = tvAssistantActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				activity.showStep(1);
				activity.searchTipView.setText(activity.getApplicationContext().getString(R.string.research_fail_tip));
				break;
			case 3:
				// The list is refreshed before the count text is set, so the rows and the text
				// both reflect the current deviceList.size().
				activity.deviceAdapter.notifyDataSetChanged();
				activity.showStep(1);
				activity.searchTipView.setText("共找到" + activity.deviceList.size() + "个设备，请选择你想连接的设备");
				Log.e("mhandler have value", "searchTimersss");
				break;
			case 5:
				activity.showStep(0);
				activity.updateConnectView(0);
				break;
			case 4:
				activity.showStep(0);
				activity.updateConnectView(0);
				break;
			// Any other code goes to the base Handler.
			default:
				super.handleMessage(msg);
				break;
		}
	}
	
}
