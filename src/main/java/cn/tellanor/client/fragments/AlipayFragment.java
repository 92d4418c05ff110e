/*
 * Shows the QR code image for the current recharge order and offers two actions: paying by phone,
 * or announcing that payment is done. initViews reads the code URL from the static
 * RechargeableActivity.rechargeOrder and hands it to FinalBitmap. FinalBitmap shows the loading
 * bitmap until the image arrives and the fail bitmap if the load fails, and QrLoadCallback is
 * handed this fragment. The order must already be set when the view is created, because its URL is
 * read during initViews.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.pay.PayManager;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.FinalBitmap;

public class AlipayFragment extends Fragment implements OnClickListener {
	private Button phonePayButton;
	private Button payedRefreshButton;
	ImageView qrImageView;
	FinalBitmap bitmapLoader;
	Bitmap loadingBitmap, failBitmap;
	private PayManager payManager;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent. No earlier view is checked here, so every onCreateView builds a
		// fresh view and reloads the QR image.
		rootView = View.inflate(getActivity(), R.layout.layout_alipaypage, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		bitmapLoader = FinalBitmap.create(getActivity());
		Resources resource = getResources();

		// Both placeholders are decoded from resources each time the view is built and passed
		// straight to the display call below.
		loadingBitmap = BitmapFactory.decodeResource(resource, R.drawable.loading_alipay_qrcode);
		failBitmap = BitmapFactory.decodeResource(resource, R.drawable.loading_fail_alipay_qrcode);

		phonePayButton = (Button) rootView.findViewById(R.id.phone_pay_btn);
		phonePayButton.setOnClickListener(this);
		phonePayButton.setFocusable(true);
		// Gives the phone-pay button the initial focus when the page opens.
		phonePayButton.requestFocus();
		payedRefreshButton = (Button) rootView.findViewById(R.id.payed_refresh_btn);
		payedRefreshButton.setOnClickListener(this);

		qrImageView = (ImageView) rootView.findViewById(R.id.alipay_qr_img);
		// Calling getCode_url on the static order requires rechargeOrder to be non-null at this
		// point.
		bitmapLoader.display(qrImageView, RechargeableActivity.rechargeOrder.getCode_url(), loadingBitmap, failBitmap,
				new QrLoadCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_pay_btn:
			payManager = new PayManager(getActivity());
			ChargePointsEntity chargePointsEntity = new ChargePointsEntity();
			// Only the id -999 is set on this entity; unlike the recharge screen, no name, coin
			// amount or discount is given before phonePay.
			chargePointsEntity.setId(-999);
			payManager.phonePay(chargePointsEntity);
			break;
		case R.id.payed_refresh_btn:
			// The action "cn.tellanor.paysuccess" is sent to whatever receivers are registered for
			// it.
			getActivity().sendBroadcast(new Intent("cn.tellanor.paysuccess"));
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {
		// Stores the current view, but onCreateView in this class never reads rootView before
		// inflating.
		rootView = getView();
		super.onDestroyView();
	}

}
