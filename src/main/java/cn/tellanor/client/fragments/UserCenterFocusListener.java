/*
 * Focus listener handed to the user-center layout; its onFocusChange has an empty body, so focus
 * changes trigger nothing here.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class UserCenterFocusListener implements OnFocusChangeListener {

	final UserCenterFragment fragment;

	UserCenterFocusListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
