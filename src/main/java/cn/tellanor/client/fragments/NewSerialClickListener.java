package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;

import net.tsz.afinal.http.AjaxParams;

/**
 * The "new serial" button of the saves page: asks the server for a new empty save serial of the
 * game; SerialCreateCallback reloads the page.
 */
class NewSerialClickListener implements OnClickListener {

	final SaveFragment fragment;

	NewSerialClickListener(SaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "serial_create");
		params.put("deviceid", fragment.userConfig.getUuid());
		params.put("logintoken", fragment.userConfig.getLoginToken());
		params.put("gameid", fragment.gameId);
		new HttpTask(fragment.getActivity(), ConStantUrl.getInstance(fragment.getActivity()).getApiUrl(),
				params, true, new SerialCreateCallback(this)).execute(new String[0]);
	}
}
