/*
 * Cancel button of the nickname dialog: it only dismisses the user-center fragment's shared
 * dialog, so the nickname stays unchanged.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

class NickCancelClickListener implements OnClickListener {
	final UserCenterFragment fragment;
	NickCancelClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}
};
