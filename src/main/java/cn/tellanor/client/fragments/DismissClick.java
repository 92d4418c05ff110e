/*
 * Click listener whose only effect is closing the owning SaveFragment's dialog; it sends no
 * request.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClick implements OnClickListener {

	final SaveFragment fragment;

	DismissClick(SaveFragment saveFragment) {
		super();
		fragment = saveFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}
}
