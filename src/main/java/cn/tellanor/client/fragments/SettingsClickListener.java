/*
 * Click handler for the settings rows: it maps the clicked view's id to one of five screens and
 * starts that screen from the settings fragment.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.activities.ChangeDecodeActivity;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.activities.SetDefinitionActivity;
import cn.tellanor.client.activities.TvAssistantActivity;
import cn.tellanor.client.activities.VersionActivity;
import cn.tellanor.dangbei12.R;

class SettingsClickListener implements OnClickListener {

	final SettingsFragment fragment;
	
	SettingsClickListener(SettingsFragment fragment){
		this.fragment =fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// One listener serves every row, so the view id is the only way to tell them apart; ids
		// not listed do nothing.
		switch (v.getId()) {
		case R.id.select_server_layout:
			intent = new Intent(fragment.getActivity(), SelectServerActivity.class);
			// Only the server screen gets an extra: the boolean select_server_after_back, set to
			// true.
			intent.putExtra("select_server_after_back", true);
			fragment.startActivity(intent);
			break;
		case R.id.display_layout:
			intent = new Intent(fragment.getActivity(), SetDefinitionActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.version_layout:
			intent = new Intent(fragment.getActivity(), VersionActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.decode_layout:
			intent = new Intent(fragment.getActivity(), ChangeDecodeActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.tv_assistant_layout:
			intent = new Intent(fragment.getActivity(), TvAssistantActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
