/*
 * Click handler for WalletFragment's wallet items that maps each clicked view id to one activity
 * and starts it through the fragment. The recharge layout opens RechargeableActivity, user money
 * opens SignActivity, the conversion centre opens ConversionCenterActivity, and pay history opens
 * HistoryPayActivity. Any other id does nothing.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.HistoryPayActivity;
import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.activities.SignActivity;
import cn.tellanor.dangbei12.R;

class WalletClickListener implements OnClickListener {

	final WalletFragment fragment;

	WalletClickListener(WalletFragment walletFragment) {
		super();
		fragment = walletFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.account_rechargeable_layout:
			intent = new Intent(fragment.getActivity(), RechargeableActivity.class);
			// Activities are started through the fragment, so it must be attached to an activity
			// when the click arrives.
			fragment.startActivity(intent);
			break;
		case R.id.user_money_layout:
			intent = new Intent(fragment.getActivity(), SignActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.conversion_center_layout:
			intent = new Intent(fragment.getActivity(), ConversionCenterActivity.class);
			fragment.startActivity(intent);
			break;

		case R.id.pay_history_layout:
			intent = new Intent(fragment.getActivity(), HistoryPayActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
