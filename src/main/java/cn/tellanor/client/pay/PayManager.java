package cn.tellanor.client.pay;

import android.content.Context;
import android.widget.Toast;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.RechargeableEntity;
import cn.tellanor.client.listeners.TabSelectListener;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates recharge orders on the server. The order is only created here; it is paid outside the
 * client (QR code, phone), and its status is read later through "cn.tellanor.paysuccess".
 */
public class PayManager {

    private final Context context;

    public PayManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the order for cp (the gold amount is in cp's coin field), stores it in
     * RechargeableActivity.rechargeOrder and then calls listener.onTabSelected().
     */
    public void pay(ChargePointsEntity cp, TabSelectListener listener) {
        UserConfig userInfo = UserConfig.getInstance(context);
        AjaxParams params = new AjaxParams();
        params.put("m", "payment");
        params.put("a", "create_order");
        params.put("deviceid", userInfo.getUuid());
        params.put("logintoken", userInfo.getLoginToken());
        params.put("gold", cp.getCoin() + "");
        params.put("subject", cp.getName());
        params.put("discount", cp.getDiscount() + "");
        new HttpTask(context, ConStantUrl.getInstance(context).getApiUrl(), params, true,
                new OrderCreateCallback(listener)).execute(new String[0]);
    }

    /**
     * Paying on the phone is an outside billing service: the user is only told to pay with the
     * phone. Nothing is marked paid here.
     */
    public void phonePay(ChargePointsEntity cp) {
        TellanorToast.makeText(context, R.string.phone_pay_tips, Toast.LENGTH_LONG).show();
    }

    /** Reads the create_order reply into RechargeableActivity.rechargeOrder. */
    private class OrderCreateCallback implements ResultCallback {

        private final TabSelectListener listener;

        OrderCreateCallback(TabSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            if (result == null || "".equals(result) || "null".equals(result)) {
                new ErrorDialog(context, 998);
                return;
            }
            try {
                JSONObject data = new JSONObject(result);
                int ret = data.getInt("ret");
                if (ret == 0) {
                    RechargeableActivity.rechargeOrder = JSON.parseObject(data.getJSONObject("order").toString(),
                            RechargeableEntity.class);
                    listener.onTabSelected();
                } else {
                    new ErrorDialog(context, ret, data.getString("msg"));
                }
            } catch (JSONException e) {
                new ErrorDialog(context, 997);
                e.printStackTrace();
            }
        }
    }
}
