/*
 * Broadcast receiver for the payment result. It reads the boolean "iswxpay" extra, which is false
 * when absent, and passes it to RechargeableActivity.queryOrderStatus to check the order.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付结果接收器
 */
class WxPayResultReceiver extends BroadcastReceiver {

    final RechargeableActivity activity;

    WxPayResultReceiver(RechargeableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isWxPay = intent.getBooleanExtra("iswxpay", false);
        activity.queryOrderStatus(isWxPay);
    }
} // end class
