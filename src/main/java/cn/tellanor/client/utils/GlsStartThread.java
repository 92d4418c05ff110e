/*
 * Starts the GLS session off the calling thread with a 10000 ms timeout argument. A return of 0
 * marks it connected and resets retries; any other code schedules a retry.
 */
package cn.tellanor.client.utils;

class GlsStartThread extends Thread {
	final GlsConnectManager manager;
	
	GlsStartThread(GlsConnectManager manager) {
		this.manager = manager;
	}
	
	public void run() {
		setName("GLS_START_THREAD");
		final int ret =  GlsConnectManager.glsConnect.Start(GlsConnectManager.description, manager, 10000);
		Logger.log("start code==>"+ret);
		if (ret == 0) {
			manager.glsDisconnected = false;
			manager.reconnectCount = 0;
		} else {
			manager.glsDisconnected = true;
			
			manager.scheduleReconnect();
			Logger.log("GLS连接失败!...........");
		}
	}
}
