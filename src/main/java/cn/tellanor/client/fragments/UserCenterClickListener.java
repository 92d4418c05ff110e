/*
 * Click handler for the user-center rows: it opens the nickname dialog or starts the security,
 * device list or VIP screen, chosen by the clicked view's id.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.activities.DeviceListActivity;
import cn.tellanor.client.activities.SecurityCenterActivity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.dangbei12.R;

class UserCenterClickListener implements OnClickListener {

	final UserCenterFragment fragment;

	UserCenterClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The intent stays null for the nickname row, which opens a dialog instead of a screen.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.user_name_layout://更换昵称
			// On channels that ClientUtils.isSpecialChannel reports, tapping the name row does
			// nothing.
			if (!ClientUtils.isSpecialChannel(fragment.getActivity())) {
				fragment.showChangeNickDialog();
			}
			break;

		case R.id.secury_layout:// 跳到安全中心
			intent = new Intent(fragment.getActivity(),SecurityCenterActivity.class);
			fragment.startActivity(intent);
			break;
			
		case R.id.device_layout:// 跳到设备列表
			intent = new Intent(fragment.getActivity(),DeviceListActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.vip_privilege_layout:// vip特权
			intent = new Intent(fragment.getActivity(),BuyVipActivity.class);
			fragment.startActivity(intent);
			break;	
		default:
			break;
		}
	}
}
