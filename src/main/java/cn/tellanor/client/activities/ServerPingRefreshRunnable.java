/*
 * Runnable that, when run, gives the captured list of server test results to
 * serverAdapter.setmData, replacing the adapter's current data.
 */
package cn.tellanor.client.activities;

import java.util.List;

/**
 * 更新服务器测试信息
 */
class ServerPingRefreshRunnable implements Runnable {

    final SelectServerActivity activity;
    final List list;

    ServerPingRefreshRunnable(SelectServerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.serverAdapter.setmData(list);
    }
}
