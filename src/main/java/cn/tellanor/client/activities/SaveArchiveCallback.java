/*
 * Handles the reply to a save lookup. It records the serial and save ids in
 * GameActivity.m_GameInfo, then either starts the game or warns that the save is unusable. The
 * force flag is passed on to tryStartGame unchanged.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.SerialEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import org.json.JSONException;
import org.json.JSONObject;

class SaveArchiveCallback implements ResultCallback {

    final GameDetailActivity activity;
    /**
     * Passed unchanged to tryStartGame as its second argument.
     */
    final boolean force;

    SaveArchiveCallback(GameDetailActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public void onResult(String msg) {

        Logger.log("存档返回值==>" + msg);

        // A null reply, the text "null" or an empty string counts as no reply and gives error code
        // 998.
        if (msg == null || "null".equals(msg) || "".equals(msg)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);
            int ret = json.getInt("ret");

            switch (ret) {
                case 0:
                    JSONObject serial = json.getJSONObject("serial");
                    // This serial id is kept when there is no save, but it is overwritten from the
                    // save record when a save exists.
                    GameActivity.m_GameInfo.serial_id = serial.getInt("id");
                    GameActivity.m_GameInfo.login_token = activity.accountManager.getLoginToken();
                    SerialEntity entity = JSON.parseObject(serial.toString(), SerialEntity.class);
                    // There are three cases: no save, a save that is not fully uploaded, and a
                    // usable save.
                    if (entity.getSave() == null) {
                        Logger.log("有存档序列无存档" + force);
                        // save_id -1 marks the absence of a save before the game starts.
                        GameActivity.m_GameInfo.save_id = -1;
                        activity.tryStartGame(1, force);
                    } else if (entity.getSave().getUpload_time() == 0 && "".equals(entity.getSave().getCompressed_md5())) {
                        Logger.log("存档未上传完，给用户提示");
                        GameDialog gameDialog = new GameDialog(activity);
                        // The button's listener only closes the dialog, so the user stays on the
                        // detail screen.
                        gameDialog.showMessageDialog(activity.getString(R.string.save_unuse), new UnusableSaveDismissListener(this, gameDialog), activity.getString(R.string.ok));
                        gameDialog.show();
                    } else {
                        GameActivity.m_GameInfo.save_id = entity.getSave().getId();
                        GameActivity.m_GameInfo.serial_id = entity.getSave().getSerial_id();
                        Logger.log("存档可用  " + GameActivity.m_GameInfo.toString());
                        activity.tryStartGame(1, force);
                    }
                    break;
                default:
                    // Any nonzero ret shows the server's msg with that code.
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
