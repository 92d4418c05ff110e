package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;

import net.tsz.afinal.http.AjaxParams;

/**
 * Marks one serial as the default for the game, using the fragment's login and device id.
 */
class DefaultSerialClick  implements OnClickListener{
	final SaveFragment outter;
	final int serialId;

	DefaultSerialClick(SaveFragment saveFragment,int serialId) {
		super();
		outter = saveFragment;
		this.serialId = serialId;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the request is sent, so it is gone even if the request
		// fails.
		outter.dialog.dismiss();
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "serial_def");
		params.put("deviceid", outter.userConfig.getUuid());
		params.put("logintoken", outter.userConfig.getLoginToken());
		params.put("gameid", outter.gameId);
		// AjaxParams takes string values, so the int id is converted.
		params.put("serialid", serialId+"");

		new HttpTask(outter.getActivity(), ConStantUrl.getInstance(outter.getActivity()).getApiUrl(), params,
				true, new DefaultSerialCallback(this)).execute();
	}
}
