/*
 * Loads the sign-in state for SignActivity from the "my_wallet_info" object. It reads the
 * consecutive day count, the gift and bought coin counts and today's sign flag. It fills the coin
 * view and day text, gives signAdapter the daily reward list, and moves grid focus to the cell of
 * interest. A non-zero ret opens an error dialog with msg. A null, empty or "null" reply gives
 * code 998, and invalid JSON or a missing field gives code 997.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.SignEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到信息
 */
class SignInfoResponseCallback implements ResultCallback {

    final SignActivity activity;

    SignInfoResponseCallback(SignActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onResult(String result) {
        Logger.log("返回值 ==" + result);
        if (result == null || "".equals(result) || "null".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject data = new JSONObject(result);

            int ret = data.getInt("ret");
            switch (ret) {
                case 0:
                    JSONObject walletInfo = data.getJSONObject("my_wallet_info");
                    activity.continuousDays = walletInfo.getInt("continuously_day");
                    //金币
                    int giftCoin = walletInfo.getInt("gift_coin_num");
                    //游戏币
                    int boughtCoin = walletInfo.getInt("bought_coin_num");
                    //是否可签到的标志
                    int canSign = walletInfo.getInt("is_sign_today");

                    activity.coinInfoView.setBoughtCoin(boughtCoin);
                    activity.coinInfoView.setGiftCoin(giftCoin);

                    activity.signDayText.setText(String.format(activity.getString(R.string.sign_day_tips), activity.continuousDays));
                    //获取签到信息
                    JSONArray array = walletInfo.getJSONArray("static_sign_in_info");
                    List signList = JSON.parseArray(array.toString(), SignEntity.class);

                    // An is_sign_today of 0 enables signing in the adapter; any other value
                    // disables it.
                    activity.signAdapter.setmCanSign(canSign == 0);
                    activity.signAdapter.setmSigned(activity.continuousDays);
                    activity.signAdapter.setmData(signList);
                    // Focus goes to the last signed day as a zero-based index, capped at 6. If
                    // signing is possible and fewer than 7 days are signed, it moves on to the
                    // next day's cell. For example, 3 days with signing open gives 2 and then 3, 9
                    // days gives 6, and 0 days with signing closed gives -1.
                    int focus = activity.continuousDays - 1;
                    if (activity.continuousDays >= 7) {
                        focus = 6;
                    }
                    if (activity.signAdapter.ismCanSign() && activity.continuousDays < 7) {
                        focus += 1;
                    }
                    // The grid takes focus before the selection is set, so the selection is made
                    // on the focused grid.
                    activity.signGrid.requestFocus();
                    activity.signGrid.setSelection(focus);
                    break;
                default:
                    new ErrorDialog(activity, ret, data.getString("msg"));
                    break;
            }
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
} // end class
