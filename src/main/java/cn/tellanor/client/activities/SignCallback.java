/*
 * Handles the reply text of the sign-in request for SignActivity. An empty or "null" reply shows
 * error 998, and JSON that fails to parse shows 997. A non-zero ret shows the server's msg. Ret 0
 * updates the toast, the day tip, the sign calendar adapter and the coin balance.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

class SignCallback implements ResultCallback {
	
	final SignActivity activity;
	
	SignCallback(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String value) {
		Logger.log("签到返回值..." + value);
		if (null == value || "".equals(value) || "null".equals(value)) {
			new ErrorDialog(activity, 998);
		} else {
			try {
				JSONObject json = new JSONObject(value);
				// A missing ret key throws JSONException and leads to error 997.
				int ret = json.getInt("ret");
				switch (ret) {
					case 0:
						TellanorToast.makeText(activity, R.string.sign_success, Toast.LENGTH_LONG).show();
						// The server reply carries no day count, so the new count is the local
						// continuousDays plus one. For example, 3 days already signed shows 4.
						activity.signDayText.setText(String.format(activity.getString(R.string.sign_day_tips), activity.continuousDays + 1));
						activity.signAdapter.setmSigned(activity.continuousDays + 1);
						activity.signAdapter.setmCanSign(false);
						activity.signAdapter.notifyDataSetChanged();
						JSONObject j = json.getJSONObject("continuously_sign_in");
						// The gain is worked out before setGiftCoin overwrites the old value. For
						// example, 120 returned with 100 held passes 20.
						com.umeng.a.a.a_2.a(j.getInt("gift_coin_num") - activity.userInfo.getGiftCoin(), 1);
						activity.userInfo.setGiftCoin(j.getInt("gift_coin_num"));
						// The balance is gift coins plus bought coins; for example, 120 + 50 shows
						// 170.
						activity.balanceText.setText(String.format(activity.getString(R.string.balance), (activity.userInfo.getGiftCoin() + activity.userInfo.getBuyCoin())));
						break;
					default:
						new ErrorDialog(activity, ret, json.getString("msg"));
						break;
				}
			} catch (JSONException e) {
				// This also covers a missing continuously_sign_in or gift_coin_num key. In that
				// case the toast and day updates above have already run.
				new ErrorDialog(activity, 997);
				e.printStackTrace();
			}
		}
	}
	
}
