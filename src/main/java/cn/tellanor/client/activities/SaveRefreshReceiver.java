/*
 * Broadcast receiver that reloads SaveActivity's save list through refreshMySaves. Broadcasts that
 * arrive while pagerAdapter is still null are ignored.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新存档页面
 */
class SaveRefreshReceiver extends BroadcastReceiver {

    final SaveActivity activity;

    SaveRefreshReceiver(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.pagerAdapter != null) {

            activity.refreshMySaves();
        }
    }
} // end class
