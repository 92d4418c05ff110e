/*
 * Handles the server's reply to a purchase made in PackageActivity. On ret 0 it shows a success
 * toast and, when a charge point was given, copies the returned account fields into the activity's
 * userConfig and then redraws the account through refreshAccount. Any other ret shows the server's
 * msg text as a toast. A null, empty or literal "null" reply opens an error dialog with code 998,
 * and a reply that is not valid JSON or lacks a required field opens one with code 997.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买结果回调接口
 */
class BuyResultCallback implements ResultCallback {

    final PackageActivity activity;
    final ChargePointsEntity entity;

    BuyResultCallback(PackageActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onResult(String result) {
        // The literal text "null" is treated the same as no reply, so it never reaches the JSON
        // parser.
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject data = new JSONObject(result);

            int ret = data.getInt("ret");
            switch (ret) {
                case 0:
                    TellanorToast.makeText(activity,R.string.buy_success, Toast.LENGTH_LONG).show();
                    // Without a charge point the success toast is the only effect. A missing
                    // account field throws JSONException after the toast and after any earlier
                    // setters ran, leaving userConfig partly updated.
                    if (entity != null) {
                        JSONObject account = data.getJSONObject("account");

                        activity.userConfig.setExp(account.getInt("exp"));
                        activity.userConfig.setNickname(account.getString("nickname"));
                        activity.userConfig.setAvatar(account.getString("avatar"));
                        activity.userConfig.setGold(account.getInt("gold"));
                        activity.userConfig.setBuyCoin(account.getInt("bought_coin_num"));
                        activity.userConfig.setGiftCoin(account.getInt("gift_coin_num"));
                        activity.userConfig.setLevel(account.getInt("level"));

                        // 友盟统计
                        com.umeng.a.a.a_2.a(activity.packageItem.getPack_name(), 1, entity.getCoin());
                        // refreshAccount comes after every setter, so the refreshed display reads
                        // the values just stored.
                        activity.refreshAccount();
                    }
                    break;
                default:
                    TellanorToast.makeText(activity, data.getString("msg"), ret).show();
                    break;
            }

        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
} // end class
