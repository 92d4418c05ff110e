/*
 * Handles the reply to a save-deletion request. On ret 0 it shows a success toast and calls
 * refreshMySaves so the save list reloads. A non-zero ret opens an error dialog carrying the
 * server's ret and msg. A null, empty or "null" reply gives code 998, and invalid JSON gives code
 * 997.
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

/**
 * 删除存档返回
 */
class DeleteSaveResponseCallback implements ResultCallback {

    final SaveActivity activity;

    DeleteSaveResponseCallback(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The reply is logged before the empty check, so even a null reply shows up in the log as
        // the text null.
        Logger.log("删除存档返回值==>" + result);
        if (result == null || "".equals(result) || "null".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject data = new JSONObject(result);
            int ret = data.getInt("ret");
            switch (ret) {
                case 0:
                    TellanorToast.makeText(activity, R.string.del_save_success, Toast.LENGTH_LONG).show();
                    activity.refreshMySaves();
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
}
