/*
 * Updates the TV assistant screen when a connect animation ends, based on the activity's
 * connectStatus at that moment. Status 4 moves to step 2, marks the state connected, shows the
 * connected Wi-Fi icon and a tip naming the selected device, then schedules step 3. Status 5 moves
 * to step 2 and marks the state not connected. Any other status leaves the screen unchanged.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.view.animation.Animation;

import cn.tellanor.dangbei12.R;

class ConnectAnimationListener implements Animation.AnimationListener {
	
	final TvAssistantActivity activity;
	
	ConnectAnimationListener(TvAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.connectStatus == 4) {
			activity.showStep(2);
			activity.setConnectState(1);
			activity.wifiIconView.setImageResource(R.drawable.wifi_icon_conn);
			activity.connectTipView.setText("成功与{" + activity.selectedDevice.getDeviceName() + "}建立连接");
			// The Handler binds to the looper of the thread running this callback, so step 3 is
			// shown on that thread after 1 * 1000 ms.
			new Handler().postDelayed(new DelayedStatusRunnable(this), 1 * 1000);
		} else if (activity.connectStatus == 5) {
			activity.showStep(2);
			activity.setConnectState(0);
			activity.wifiIconView.setImageResource(R.drawable.wifi_icon_unconn);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
