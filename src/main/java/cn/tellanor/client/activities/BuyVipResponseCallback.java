/*
 * Turns the VIP price reply into activity.vipInfoList via fastjson and hands a formatted monthly
 * price label to the activity's priceLabelCallback. The monthly price starts as the first entry's
 * gold and is replaced by each entry whose deadline increase equals 31 days in seconds. A non-zero
 * ret opens an error dialog with the server's msg and switches the activity to PAGE_ERROR. Empty
 * or "null" replies give error code 998, and invalid JSON gives code 997.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值会员
 *
 */
class BuyVipResponseCallback implements ResultCallback {

    final BuyVipActivity activity;

    BuyVipResponseCallback(BuyVipActivity activity) {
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
                case 0:
                    JSONArray array = data.getJSONArray("vip_info");
                    activity.vipInfoList = JSON.parseArray(array.toString(), VipInfoEntity.class);
                    // vipInfoList is replaced even when no label can be built; the label is
                    // skipped when the callback is null or the list is null or empty.
                    if (activity.priceLabelCallback != null && activity.vipInfoList != null && activity.vipInfoList.size() > 0) {
                        int monthPrice = activity.vipInfoList.get(0).getGold();
                        // 60*60*24*31 is 2678400 seconds. The loop does not stop at a match, so if
                        // two entries both last 2678400 seconds, the later one's gold is used;
                        // with no match the first entry's gold stays.
                        for (int i = 0; i < activity.vipInfoList.size(); i++) {
                            VipInfoEntity entity = activity.vipInfoList.get(i);
                            // 31 天的会员价格
                            if (entity.getDeadline_time_increase() == (60 * 60 * 24 * 31)) {
                                monthPrice = entity.getGold();
                            }
                        }
                        activity.priceLabelCallback.onResult(String.format(activity.getString(R.string.vip_price_lab), monthPrice));
                    }
                    break;
                default:
                    new ErrorDialog(activity, ret, data.getString("msg"));
                    activity.showPage(BuyVipActivity.PAGE_ERROR);
                    break;
            }
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
