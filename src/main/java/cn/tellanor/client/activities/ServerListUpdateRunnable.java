/*
 * Pushes the server list to the adapter, then sets the tip text from the selected server's test
 * progress. A progress of 100 or more shows the first tip, and any lower value shows the second
 * tip.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.dangbei12.R;

import java.util.List;

/**
 * 服务器测试中，对服务器测试状态进行更新
 */
class ServerListUpdateRunnable implements Runnable {

    final SelectServerActivity activity;
    final List list;

    ServerListUpdateRunnable(SelectServerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.serverAdapter.setmData(list);
        try {
            ServerEntity entity = (ServerEntity) list.get(activity.serverAdapter.getSelectPosition());
            if (entity.getTestProgress() >= 100) {
                activity.tipsText.setText(R.string.select_server_tips1);
            } else {
                activity.tipsText.setText(R.string.select_server_tips2);
            }
        } catch (Exception e) {

        }
    }
} // end class
