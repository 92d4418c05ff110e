/*
 * Reports the chosen server's test result to the API. It builds request parameters holding the
 * device id, the server's connect host and port, the ping delay and the kbps. It saves that kbps
 * as the device bandwidth and sends the request through HttpTask, with BandwidthReportCallback
 * receiving the reply.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;

import net.tsz.afinal.http.AjaxParams;

/**
 * 带宽汇报
 */
class ServerReportRunnable implements Runnable {

    final ServerConnectRunnable parent;
    final ServerEntity entity;

    ServerReportRunnable(ServerConnectRunnable parent, ServerEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void run() {
        AjaxParams params = new AjaxParams();
        params.put("m", "Anony");
        params.put("a", "report");
        params.put("deviceid", parent.activity.deviceConfig.getUuid());
        params.put("type", "nettest");

        params.put("stsip", entity.getConnectHoast());
        // Numeric values are turned into strings by concatenation, because every parameter is put
        // as text.
        params.put("stsport", entity.getGsm_port() + "");
        params.put("ping", entity.getDelay() + "");
        params.put("kbps", entity.getBandKbps() + "");
        //保存平均带宽
        parent.activity.deviceConfig.setBandWidth(entity.getBandKbps());

        new HttpTask(parent.activity, ConStantUrl.getInstance(parent.activity).getApiUrl(),
                params, false, new BandwidthReportCallback(this)).execute();
    }
} // end class
