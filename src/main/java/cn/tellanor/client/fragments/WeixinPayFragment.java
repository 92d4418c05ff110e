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
import cn.tellanor.client.utils.Logger;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.FinalBitmap;

/**
 * WeChat tab of the pay page: shows the QR code of the current recharge order and a "paid" button
 * that asks the host to check the order by its WeChat order id.
 */
public class WeixinPayFragment extends Fragment implements OnClickListener {
	private Button payedButton;
	ImageView qrImageView;
	FinalBitmap bitmapLoader;
	Bitmap loadingBitmap, failBitmap;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.layout_weixinpage, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		bitmapLoader = FinalBitmap.create(getActivity());
		Resources resource = getResources();
		loadingBitmap = BitmapFactory.decodeResource(resource, R.drawable.loading_alipay_qrcode);
		failBitmap = BitmapFactory.decodeResource(resource, R.drawable.loading_fail_alipay_qrcode);

		payedButton = (Button) rootView.findViewById(R.id.weixin_payed_btn);
		payedButton.setOnClickListener(this);

		qrImageView = (ImageView) rootView.findViewById(R.id.weixin_qr_img);
		// The order must be set before the pay page is shown (PayManager does it).
		bitmapLoader.display(qrImageView, RechargeableActivity.rechargeOrder.getCode_url(), loadingBitmap, failBitmap,
				new FinalBitmap.LoadListener() {
					@Override
					public void onLoaded(ImageView view, boolean success) {
						if (!success) {
							Logger.log("weixin qr code not loaded");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_payed_btn:
			// iswxpay makes the host query the order by its wx_order id.
			Intent intent = new Intent("cn.tellanor.paysuccess");
			intent.putExtra("iswxpay", true);
			getActivity().sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}
}
