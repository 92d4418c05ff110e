/*
 * Receives the server's reply to the bandwidth report sent by ServerReportRunnable and only writes
 * it to the log, without parsing it or acting on it.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

/**
 * 带宽汇报返回
 */
class BandwidthReportCallback implements ResultCallback {

    final ServerReportRunnable parent;

    BandwidthReportCallback(ServerReportRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String result) {
        Logger.log("带宽汇报返回值 ===" + result);
    }
} // end class
