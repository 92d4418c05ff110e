/*
 * Broadcast receiver that moves MainActivityN to the page given in the "page" extra, or 0 when the
 * extra is absent. It selects that tab, marks the same menu entry as selected, clears focus from
 * the menu and played views, and stores the index in pageIndex.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 选择页面的广播接收器
 */
class PageSelectReceiver extends BroadcastReceiver {

    final MainActivityN activity;

    PageSelectReceiver(MainActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int page = intent.getIntExtra("page", 0);
        activity.tabView.setSelection(page);
        activity.menuAdapter.setSelectPosition(page);
        activity.menuAdapter.setParentIsSelect(true);
        activity.menuView.setFocus(false);
        activity.playedView.setFocus(false);
        activity.pageIndex = page;
    }
} // end class
