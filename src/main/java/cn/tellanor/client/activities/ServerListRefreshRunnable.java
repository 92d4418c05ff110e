/*
 * Runnable that, when run, hands the captured server list to serverAdapter.setmData, replacing
 * whatever the adapter showed before.
 */
package cn.tellanor.client.activities;

import java.util.List;

/**
 * 更新服务器列表信息
 */
class ServerListRefreshRunnable implements Runnable {

    final SelectServerActivity activity;
    final List list;

    ServerListRefreshRunnable(SelectServerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.serverAdapter.setmData(list);
    }
}
