/*
 * Runnable that, when run, passes the captured server list to serverAdapter.setmData to replace
 * the adapter's data.
 */
package cn.tellanor.client.activities;

import java.util.List;

/**
 * 更新服务器列表状态
 */
class ServerListSetRunnable implements Runnable {

    final SelectServerActivity activity;
    final List list;

    ServerListSetRunnable(SelectServerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.serverAdapter.setmData(list);
    }
}
