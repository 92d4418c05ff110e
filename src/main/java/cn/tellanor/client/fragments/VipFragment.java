/*
 * VIP privilege page: six privilege icons in a three-column grid, in jurisdictionIcons order, and
 * a buy button that moves the host BuyVipActivity to its recharge page. Each onCreateView reuses
 * the cached views but reapplies the button and price texts from UserConfig's VIP state.
 * updateVipInfo takes a price text from its caller.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.GridUtil;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * 购买vip界面
 */
public class VipFragment extends Fragment implements OnClickListener {
	private View rootView;
	private GridView vipGrid;
	private Button buyVipBtn;
	private UserConfig userManager;
	private TextView vipPriceTv;
	// 权限小图标
	int[] jurisdictionIcons = { R.drawable.vip_jurisdiction_1,
			R.drawable.vip_jurisdiction_2, R.drawable.vip_jurisdiction_3,
			R.drawable.vip_jurisdiction_4, R.drawable.vip_jurisdiction_5,
			R.drawable.vip_jurisdiction_6, };

	/**
	 * Expired with VIP level 0 shows vipInfo in gold; a nonzero valid time then overwrites it with
	 * the expiry tip and keeps the gold color. Not expired shows the not-expired tip in white.
	 */
	public void updateVipInfo(String vipInfo) {
		if (userManager.isVipExpire()) {
			if (userManager.getVipLevel() == 0) {
				vipPriceTv.setTextColor(getResources().getColor(R.color.gold_coin_color));
				vipPriceTv.setText(vipInfo);
			}
			if (0L != userManager.getVipValidTime()) {
				buyVipBtn.setTextColor(getResources().getColor(R.color.White));
				// The valid time is multiplied by 1000L, so the product is computed as a long
				// before formatTime gets it.
				vipPriceTv.setText(String.format(getString(R.string.vip_expire_tips),AppInfoUtils.formatTime(userManager.getVipValidTime() * 1000L)));
			}
		} else {
			vipPriceTv.setTextColor(getResources().getColor(R.color.White));
			vipPriceTv.setText(String.format(getString(R.string.vip_not_expire_tips),AppInfoUtils.formatTime(userManager.getVipValidTime() * 1000L)));
		}
	}

	@Override
	public void onClick(View v) {
		((BuyVipActivity) getActivity()).showPage(1);// 跳转到vip充值
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are found only once; the VIP texts below are reapplied on every call.
		if (rootView == null) {
			rootView = View.inflate(getActivity(),R.layout.layout_vipjurisdiction, null);
			vipGrid = (GridView) rootView.findViewById(R.id.vip_jurisdiction_gridview);
			vipGrid.setAdapter(new VipJurisdictionAdapter(this));
			vipGrid.setFocusable(false);
			GridUtil.setColumns(vipGrid, 3);
			buyVipBtn = (Button) rootView.findViewById(R.id.buy_vip_btn);
			buyVipBtn.setOnClickListener(this);
			buyVipBtn.requestFocus();
			vipPriceTv = (TextView) rootView.findViewById(R.id.vip_price_tv);
		}
		userManager = UserConfig.getInstance(getActivity());
		// Expired with a zero valid time leaves the button and price text as the layout defines
		// them.
		if (userManager.isVipExpire()) {
			if (0L != userManager.getVipValidTime()) {
				buyVipBtn.setTextColor(getResources().getColor(R.color.White));
				buyVipBtn.setText(R.string.continue_buy_vip);
				vipPriceTv.setText(String.format(getString(R.string.vip_expire_tips),AppInfoUtils.formatTime(userManager.getVipValidTime() * 1000L)));
			}
		} else {
			buyVipBtn.setText(R.string.continue_buy_vip);
			vipPriceTv.setTextColor(getResources().getColor(R.color.White));
			vipPriceTv.setText(String.format(getString(R.string.vip_not_expire_tips),AppInfoUtils.formatTime(userManager.getVipValidTime() * 1000L)));
		}
		return rootView;
	}
	

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}
}
