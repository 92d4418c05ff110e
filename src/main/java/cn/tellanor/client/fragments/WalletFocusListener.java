/*
 * Focus-change listener for WalletFragment's wallet layout; onFocusChange takes no action, and the
 * fragment reference is only stored.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class WalletFocusListener implements OnFocusChangeListener {

	final WalletFragment fragment;

	WalletFocusListener(WalletFragment walletFragment) {
		super();
		fragment = walletFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
