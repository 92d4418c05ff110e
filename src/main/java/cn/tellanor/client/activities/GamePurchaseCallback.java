/*
 * Reacts to the server's reply to buying a charge point for the current game. With ret 0 it
 * refreshes the player's account in the activity's accountManager, calls com.umeng.a.a.a_2.a and
 * reloads the game info; any other ret shows the server's message. Null, empty or "null" replies
 * and JSON errors end in error dialogs instead.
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
 * Handles the purchase reply. An empty or "null" reply shows ErrorDialog 998. Unparseable JSON
 * shows 997.
 */
class GamePurchaseCallback implements ResultCallback {

    /**
     * The screen that made the purchase: its accountManager is written and its requestGameInfo is
     * called.
     */
    final GameDetailActivity activity;
    /**
     * The charge point that was bought; only its coin count is read, and only on success.
     */
    final ChargePointsEntity entity;

    GamePurchaseCallback(GameDetailActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }


    @Override
    public void onResult(String msg) {
        // A Java null and the literal text "null" both count as no reply.
        if (msg == null || "null".equals(msg)
                || "".equals(msg)) {
            new ErrorDialog(activity,
                    998);
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);
            // Throws JSONException when "ret" is missing or not numeric, which ends in dialog 997.
            int ret = json.getInt("ret");

            // On ret 0, each account field is copied into accountManager, then game info is
            // reloaded.
            if (ret == 0) {
                // 弹出购买成功的提示
                TellanorToast
                        .makeText(
                                activity,
                                R.string.buy_success,
                                Toast.LENGTH_LONG)
                        .show();
                // If any account field is missing, the JSONException skips the remaining setters
                // and requestGameInfo. The success toast has already shown and earlier fields stay
                // set.
                JSONObject account = json
                        .getJSONObject("account");
                activity.accountManager
                        .setExp(account
                                .getInt("exp"));
                activity.accountManager
                        .setNickname(account
                                .getString("nickname"));
                activity.accountManager
                        .setAvatar(account
                                .getString("avatar"));
                activity.accountManager
                        .setGold(account
                                .getInt("gold"));
                activity.accountManager
                        .setBuyCoin(account
                                .getInt("bought_coin_num"));
                activity.accountManager
                        .setGiftCoin(account
                                .getInt("gift_coin_num"));
                activity.accountManager
                        .setLevel(account
                                .getInt("level"));
                // Reached only once every account field was read; passes the current game's name,
                // 1 and the bought coin count to com.umeng.a.a.a_2.a.
                com.umeng.a.a.a_2.a(GameDetailActivity.currentGame.getGame_name(),
                        1,
                        entity.getCoin());
                activity.requestGameInfo();
            } else {
                // Any nonzero ret shows the server's "msg" text.
                TellanorToast
                        .makeText(
                                activity,
                                json.getString("msg"),
                                ret)
                        .show();
            }

        } catch (JSONException e) {
            // Also reached when an account field is missing after the success toast, or when a
            // nonzero reply has no "msg", so a success toast can be followed by this dialog.
            new ErrorDialog(activity,
                    997);
            e.printStackTrace();
        }
    }
}
