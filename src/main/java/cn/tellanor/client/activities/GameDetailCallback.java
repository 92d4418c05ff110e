/*
 * Parses the game detail reply: on ret 0 it stores the game in the static currentGame and binds it
 * to the screen, otherwise it shows an error dialog.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;

import com.alibaba.fastjson.JSON;
import org.json.JSONException;
import org.json.JSONObject;

class GameDetailCallback implements ResultCallback {

    final GameDetailActivity activity;

    GameDetailCallback(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String msg) {
        // A null reply, the text "null" or an empty string all count as no reply and give error
        // code 998.
        if (msg == null || "null".equals(msg) || "".equals(msg)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);
            int ret = json.getInt("ret");

            switch (ret) {
                case 0:
                    // currentGame is static, so other listeners that read it later see this game.
                    GameDetailActivity.currentGame = JSON.parseObject(json.getJSONObject("game").toString(), GameDetailEntity.class);
                    // The result can arrive after the screen starts closing; binding is skipped
                    // then, though currentGame is still set.
                    if (!activity.isFinishing()) {
                        activity.bindGameData();
                    }
                    break;
                default:
                    new ErrorDialog(activity, ret, json.getString("msg"));
                    break;
            }

        } catch (JSONException e) {
            // Unparsable JSON or a missing field gives error code 997.
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }

}
