/*
 * Shows a long toast on the parent's activity saying the server is under maintenance and cannot be
 * speed-tested. ServerConnectRunnable posts it for servers that are not usable.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;

/**
 * 维护中的服务器
 */
class ServerMaintenanceToastRunnable implements Runnable{

    final ServerConnectRunnable parent;
    ServerMaintenanceToastRunnable(ServerConnectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    	TellanorToast.makeText(parent.activity,"维护中服务器不可测速", Toast.LENGTH_LONG).show();
    }

} // end class
