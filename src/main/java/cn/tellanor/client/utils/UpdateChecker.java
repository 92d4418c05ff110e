package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Intent;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tellanor.client.activities.UpdateActivity;

/**
 * Asks the web API whether a newer client exists (m=Client a=check_update version pid; reply
 * {"ret":0,"update":0|1,"url":..,"force":0|1,"desc":..}). No update: callback.checkUpdate(). An
 * update: UpdateActivity is opened with extras url, force and desc. No or unreadable reply:
 * callback.showLoadFailDialog(); ret other than 0: callback.showErrorDialog(msg, ret).
 */
public class UpdateChecker implements ResultCallback {

    private final Activity activity;
    private final UpdateCallback callback;

    public UpdateChecker(Activity activity, UpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Sends the request; showDialog shows the loading dialog while it runs. */
    public void start(boolean showDialog) {
        AjaxParams params = new AjaxParams();
        params.put("m", "Client");
        params.put("a", "check_update");
        params.put("version", "" + AppInfoUtils.getVersionCode(activity));
        params.put("pid", ClientUtils.getChannelName(activity));
        new HttpTask(activity, ConStantUrl.getInstance(activity).getApiUrl(), params, showDialog, this)
                .execute(new String[0]);
    }

    @Override
    public void onResult(String result) {
        if (result == null || "".equals(result) || "null".equals(result)) {
            callback.showLoadFailDialog();
            return;
        }
        try {
            JSONObject data = new JSONObject(result);
            int ret = data.getInt("ret");
            if (ret != 0) {
                callback.showErrorDialog(data.optString("msg"), ret);
            } else if (data.optInt("update") == 1) {
                Intent intent = new Intent(activity, UpdateActivity.class);
                intent.putExtra("url", data.getString("url"));
                intent.putExtra("force", data.optInt("force") == 1);
                intent.putExtra("desc", data.optString("desc"));
                activity.startActivity(intent);
            } else {
                callback.checkUpdate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.showLoadFailDialog();
        }
    }
}
