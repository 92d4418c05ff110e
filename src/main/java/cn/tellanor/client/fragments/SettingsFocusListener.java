/*
 * Focus-change listener for SettingsFragment views; it keeps a reference to its fragment and
 * reacts to no focus change.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SettingsFocusListener implements OnFocusChangeListener {

	final SettingsFragment fragment;

	SettingsFocusListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Focus changes are ignored.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
