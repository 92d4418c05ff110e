/*
 * Acts on the server the user picked at position in serverAdapter. A server is usable only when
 * its status is 1 and it has a connect host; otherwise a maintenance toast is posted to the UI
 * thread. A usable server with zero bandwidth gets a bandwidth measurement instead of being
 * chosen. Otherwise the choice is saved in deviceConfig, a bandwidth report is posted to the UI
 * thread, and the screen either opens MainActivityN or returns result 999 to its caller, depending
 * on returnResult.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.Logger;

/**
 * 服务器线路选择
 */
class ServerConnectRunnable implements Runnable {

    final SelectServerActivity activity;
    final int position;

    ServerConnectRunnable(SelectServerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void run() {
        ServerEntity entity = (ServerEntity) activity.serverAdapter.getData().get(position);
        if (entity.getStatus() == 1 && entity.getConnectHoast() != null) {
            if (entity.getBandwidth() == 0) {

                // On this path nothing is saved and the activity is not finished, so the screen
                // stays open for the measurement.
                activity.speedTester.measureBandwidth(entity, 6000, 20000, false);
            } else {
                // All server settings are saved before the report is posted and before finish, so
                // they persist whichever exit branch runs.
                activity.deviceConfig.setSelectServerFlag(2);
                activity.deviceConfig.setPingDelay(entity.getDelay());
                activity.deviceConfig.setSelectServer(entity.getId());
                Logger.log("mEntity.getGsm_addr()==》" + entity.getGsm_addr());
                activity.deviceConfig.setGsm(entity.getGsm_addr());
                activity.deviceConfig.setGsmPort(entity.getGsm_port());
                activity.deviceConfig.setTestTime(System
                        .currentTimeMillis());

                activity.runOnUiThread(new ServerReportRunnable(this, entity));
                
				if(!activity.returnResult){
					Logger.log("进入MAIN....");
					Intent intent = new Intent(activity, MainActivityN.class);
					activity.startActivity(intent);
					activity.finish();				
				}else{
					Intent intent = new Intent();
					activity.setResult(999, intent);
					activity.finish();
				}
                
            }
        } else {
        	activity.runOnUiThread(new ServerMaintenanceToastRunnable(this));
        }
    }
} // end class
