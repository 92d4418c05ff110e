/*
 * Settings screen: each onCreateView inflates a fresh layout, builds a UserSetLayout, wires the
 * focus and click listeners into it and adds it to the inner item container.
 */
package cn.tellanor.client.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.UserSetLayout;
import cn.tellanor.dangbei12.R;

/**
 * 设置界面
 */
public class SettingsFragment extends Fragment {

	private UserSetLayout settingsLayout;
	private LinearLayout container;
	private SharedPreferences prefs;
	private View rootView;
	private UserConfig userManager;

	/**
	 * Asks the settings layout to redraw its data; onCreateView must have run first, because
	 * settingsLayout is null before that.
	 */
	public void refreshData() {
		settingsLayout.updateData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		prefs = getActivity().getSharedPreferences(
				"set_xml_20150529", Context.MODE_PRIVATE);
		rootView = inflater.inflate(R.layout.layout_set, null);
		userManager = UserConfig.getInstance(getActivity());
		// This is the layout_item view inside the inflated layout, not the container parameter,
		// which the method shadows.
		this.container = (LinearLayout) rootView.findViewById(R.id.layout_item);
		settingsLayout = new UserSetLayout(getActivity());
		settingsLayout.initListener(new SettingsFocusListener(this));
		settingsLayout.initListener(new SettingsClickListener(this));
		this.container.addView(settingsLayout);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
