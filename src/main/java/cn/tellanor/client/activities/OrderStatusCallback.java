/*
 * Handles the order status reply after a recharge, logging it first. On ret 0 it writes the
 * order's gold, bean and gift coin counts into the shared UserConfig instance. It then shows page
 * 2 of RechargeableActivity when status is 1, or a toast saying payment is not complete. A
 * non-zero ret opens an error dialog with the server's msg. A null, empty or "null" reply gives
 * code 998, and invalid JSON gives code 997.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新订单状态
 */
class OrderStatusCallback implements ResultCallback {

    final RechargeableActivity activity;

    OrderStatusCallback(RechargeableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Logger.log("帐单状态===>" + result);
        if (result == null || "".equals(result) || "null".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }

        try {
            JSONObject data = new JSONObject(result);
            int ret = data.getInt("ret");
            switch (ret) {
                case 0:
                    JSONObject order = data.getJSONObject("order");
                    // The balances are stored before status is checked, so they are updated even
                    // when the order is reported as unpaid.
                    UserConfig mUserConfig = UserConfig.getInstance(activity);
                    mUserConfig.setGold(order.getInt("gold"));
                    mUserConfig.setBean(order.getInt("bean"));
                    mUserConfig.setGiftCoin(order.getInt("gift_coin_num"));
                    int state = order.getInt("status");
                    // Only status 1 switches the page; any other value, such as 0, leaves the
                    // current page and shows the toast.
                    if (state == 1) {
                        activity.showPage(2);
                    } else {
                        TellanorToast.makeText(activity,R.string.unpaycomplete, Toast.LENGTH_LONG).show();
                    }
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
