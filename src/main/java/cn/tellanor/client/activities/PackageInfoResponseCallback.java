/*
 * Loads a package's details for PackageActivity. On ret 0 the "pack" object is mapped by fastjson
 * onto a PackageItemEntity and stored as activity.packageItem, and then bindPackage is called. A
 * non-zero ret opens an error dialog with the server's msg. A null, empty or "null" reply gives
 * code 998, and invalid JSON gives code 997.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.PackageItemEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;

import com.alibaba.fastjson.JSON;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道具包信息
 */
class PackageInfoResponseCallback implements ResultCallback {

    final PackageActivity activity;

    PackageInfoResponseCallback(PackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null || "".equals(result) || "null".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject data = new JSONObject(result);

            int ret = data.getInt("ret");
            switch (ret) {
                case 0 :
                    // The org.json object is turned back into text because fastjson parses from a
                    // String.
                    activity.packageItem = JSON.parseObject(data.getJSONObject("pack").toString(), PackageItemEntity.class);
                    activity.bindPackage();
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
