/*
 * Broadcast receiver that, for any intent it receives, calls MainActivityN.refreshPlayed(true);
 * the intent's extras are not read.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 页面改变状态
 */
class PageStateReceiver extends BroadcastReceiver {

    final MainActivityN activity;

    PageStateReceiver(MainActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshPlayed(true);
    }
} // end class
