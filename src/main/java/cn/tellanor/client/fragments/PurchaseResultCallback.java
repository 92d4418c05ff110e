/*
 * Handles the reply to a save purchase: on success it calls refreshMySaves on the host
 * SaveActivity, reloads the market list and copies the returned account fields into UserConfig.
 */
package cn.tellanor.client.fragments;

import android.widget.Toast;

import cn.tellanor.client.activities.SaveActivity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseResultCallback implements ResultCallback {
	final GameSaveMarketFragment fragment;

	PurchaseResultCallback(GameSaveMarketFragment fragment){
		this.fragment =fragment;
	}
	@Override
	public void onResult(String results) {
		Logger.log("购买存档返回值 ==============>" + results);
		if (results != null && !"null".equals(results)
				&& !"".equals(results)) {
			try {
				JSONObject json = new JSONObject(results);
				int ret = json.getInt("ret");
				switch (ret) {
				// The host activity is cast to SaveActivity, so on success this works only inside
				// it; another host would throw ClassCastException.
				case 0:
					((SaveActivity) fragment.getActivity())
							.refreshMySaves();
					// After this toast, loadSaveList refetches the market list with a new
					// sale_list request.
					TellanorToast.makeText(fragment.getActivity(),
							R.string.buy_success, Toast.LENGTH_LONG).show();
					// 刷新可买存档列表
					fragment.loadSaveList();
					// Account fields are read one by one after the toast; a missing key throws
					// JSONException at that point, leaving earlier fields set and showing the 997
					// dialog.
					JSONObject account = json.getJSONObject("account");
					fragment.userManager.setExp(account.getInt("exp"));
					fragment.userManager
							.setNickname(account.getString("nickname"));
					fragment.userManager.setAvatar(account
							.getString("avatar"));
					fragment.userManager.setGold(account.getInt("gold"));
					fragment.userManager.setBuyCoin(account
							.getInt("bought_coin_num"));
					fragment.userManager.setGiftCoin(account
							.getInt("gift_coin_num"));
					fragment.userManager.setLevel(account.getInt("level"));
					break;
				default:
					// Any nonzero ret shows the server's msg as a toast.
					TellanorToast.makeText(fragment.getActivity(), json.getString("msg"), ret).show();
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(fragment.getActivity(), 998);
		}
	}
};
