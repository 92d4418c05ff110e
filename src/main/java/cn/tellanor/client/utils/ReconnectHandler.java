/*
 * Handles each reconnect message. Below maxReconnectTimes it counts one attempt, stops the old
 * session and connects again, logging any exception; at the cap it only shows a toast.
 */
package cn.tellanor.client.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.tellanor.dangbei12.R;

class ReconnectHandler extends Handler {
	final GlsConnectManager manager;
	
	ReconnectHandler(GlsConnectManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (manager.reconnectCount < manager.maxReconnectTimes) {
			manager.reconnectCount++;
			try {
				manager.stopConnection();
				manager.connectToGls(manager.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			TellanorToast.makeText(manager.context, R.string.reconnect_gls_tips, Toast.LENGTH_LONG).show();
		}
	}
}
