/*
 * Recharge page with three click targets: a redeem-code screen, a payment history screen and an
 * image that opens a shop page in the browser. The root view is built once and kept across view
 * destruction until the fragment itself is destroyed.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.HistoryPayActivity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.dangbei12.R;

/**
 * 充值fragment
 */
public class TaobaoPayFragment extends Fragment implements
		OnClickListener {
	private Button rechargeCodeBtn;
	private Button searchListBtn;
	private View rootView;

	@Override
	public void onClick(View v) {
		// The fragment is the click listener for all three views, so it dispatches on the view id;
		// other ids do nothing.
		switch (v.getId()) {
		case R.id.user_recharge_code_btn:
			startActivity(new Intent(getActivity(), ConversionCenterActivity.class));
			break;
		case R.id.sear_list_btn:
			startActivity(new Intent(getActivity(), HistoryPayActivity.class));
			break;
		case R.id.taobao_qrcode_img:// 淘宝二维码
			// 打开浏览器指定到淘宝页
			ClientUtils.openInBrowser(getActivity(), "http://shop.example");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(),R.layout.layout_recharge_taotao, null);
			rechargeCodeBtn = (Button) rootView
					.findViewById(R.id.user_recharge_code_btn);
			rechargeCodeBtn.setOnClickListener(this);
			searchListBtn = (Button) rootView.findViewById(R.id.sear_list_btn);
			searchListBtn.setOnClickListener(this);
			rootView.findViewById(R.id.taobao_qrcode_img).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Dropping the cached view ends its reuse once the fragment is gone.
		rootView = null;
		super.onDestroy();
	}
	

	@Override
	public void onDestroyView() {
		// Keeps the current view so the next onCreateView returns it instead of inflating again.
		rootView = getView();
		super.onDestroyView();
	}

	
}
