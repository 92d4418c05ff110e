/*
 * Logs the reply to a report request and does nothing else; the activity reference is not used.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

class ReportResponseCallback implements ResultCallback {
    final GameDetailActivity activity;

    ReportResponseCallback(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String msg) {
        Logger.log("汇报返回值===>" + msg);
    }
}
