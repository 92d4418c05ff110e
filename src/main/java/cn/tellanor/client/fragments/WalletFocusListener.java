package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Focus changes are received but ignored.
 */
class WalletFocusListener implements OnFocusChangeListener {

	final WalletFragment outter;

	WalletFocusListener(WalletFragment walletFragment) {
		super();
		outter = walletFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
