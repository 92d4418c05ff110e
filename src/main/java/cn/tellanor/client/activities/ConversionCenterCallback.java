/*
 * Handles the card_exchange reply for ConversionCenterActivity by writing to its fields directly.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to card_exchange ({"ret":0,"account":{"gold":n,...}}): stores the new gold balance and
 * clears the code; any other ret shows the server's message.
 */
class ConversionCenterCallback implements ResultCallback {

	final ConversionCenterActivity activity;

	ConversionCenterCallback(ConversionCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// An absent reply, an empty one or the text null shows error 998. Unparsable JSON, or a
		// missing ret or account gold, shows 997 instead.
		if (result == null || "".equals(result) || "null".equals(result)) {
			new ErrorDialog(activity, 998);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				// The gold is stored before the redraw, because showBalance reads it back from
				// UserConfig.
				activity.userConfig.setGold(json.getJSONObject("account").getInt("gold"));
				activity.codeEdit.setText("");
				activity.showBalance();
				TellanorToast.makeText(activity, R.string.exchange_success, Toast.LENGTH_LONG).show();
			} else {
				// optString gives an empty string when msg is missing, so the toast still shows
				// (empty) instead of error 997.
				TellanorToast.makeText(activity, json.optString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new ErrorDialog(activity, 997);
		}
	}
}
