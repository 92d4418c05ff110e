/*
 * Closes the SaveFragment dialog, then posts a GameSave/serial_def request carrying the device id,
 * login token, game id and this listener's serialId. Each listener instance is bound to one serial
 * id. The reply goes to DefaultSerialCallback, which refreshes the fragment on success.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;

import net.tsz.afinal.http.AjaxParams;

class DefaultSerialClick  implements OnClickListener{
	final SaveFragment fragment;
	final int serialId;

	DefaultSerialClick(SaveFragment saveFragment,int serialId) {
		super();
		fragment = saveFragment;
		this.serialId = serialId;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the request is sent, so the network call runs with the
		// dialog already closed.
		fragment.dialog.dismiss();
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "serial_def");
		params.put("deviceid", fragment.userConfig.getUuid());
		params.put("logintoken", fragment.userConfig.getLoginToken());
		params.put("gameid", fragment.gameId);
		// The int id is concatenated into a string for the request parameter.
		params.put("serialid", serialId+"");

		new HttpTask(fragment.getActivity(), ConStantUrl.getInstance(fragment.getActivity()).getApiUrl(), params,
				true, new DefaultSerialCallback(this)).execute();
	}
}
