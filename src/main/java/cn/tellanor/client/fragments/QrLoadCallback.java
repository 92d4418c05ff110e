package cn.tellanor.client.fragments;

import android.widget.ImageView;

import cn.tellanor.client.utils.Logger;

import net.tsz.afinal.FinalBitmap;

/**
 * Load listener of the Alipay QR image. Nothing is needed on success; on failure FinalBitmap
 * itself shows the fail bitmap, so the failure is only logged.
 */
class QrLoadCallback implements FinalBitmap.LoadListener {

	final AlipayFragment fragment;

	QrLoadCallback(AlipayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(ImageView view, boolean success) {
		if (!success) {
			Logger.log("alipay qr code not loaded");
		}
	}
}
