/*
 * Carries one queue-join request into a background thread that calls GlsConnectManager.joinQueue
 * and acts on the returned code.
 */
package cn.tellanor.client.utils;

import android.app.Activity;

import cn.tellanor.client.activities.DialogHandler;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.Common;

import java.util.Timer;

class JoinQueueThread extends Thread {
	final GlsConnectManager manager;
	final int saveId;
	final int serialId;
	final int[] regionIds;
	final int gameId;
	final int gamepackId;
	final Common.Game_Mode gameMode;
	final Common.Game_Payment payment;
	final int clientVersion;
	final UserConfig userInfo;
	final DialogHandler uiHandler;
	final String gameInfo;
	
	JoinQueueThread(GlsConnectManager manager, int saveId, int serialId, int[] regionIds,
			int gameId, int gamepackId, Common.Game_Mode gameMode,
			Common.Game_Payment payment, int clientVersion, UserConfig userInfo,
			DialogHandler uiHandler, String gameInfo) {
		super();
		this.manager = manager;
		this.saveId = saveId;
		this.serialId = serialId;
		this.regionIds = regionIds;
		this.gameId = gameId;
		this.gamepackId = gamepackId;
		this.gameMode = gameMode;
		this.payment = payment;
		this.clientVersion = clientVersion;
		this.userInfo = userInfo;
		this.uiHandler = uiHandler;
		this.gameInfo = gameInfo;
	}
	
	@Override
	public void run() {
		
		setName("JoinQueue-Thread");
		// Without a GLS connection the request is dropped and the waiting dialog stays up.
		if (GlsConnectManager.glsConnect != null) {
			
			Logger.log("tSaveID, tSerialID===>"+saveId+"----------"+serialId);
			final int ret = manager.joinQueue(regionIds,gameId, gamepackId,
					gameMode, payment, clientVersion, saveId,
					serialId, userInfo, uiHandler);
			Logger.logWithTag("DEV", "JoinQueue ret====>" + ret);
			// Any non-zero code runs JoinQueueUiRunnable on the UI thread and cancels a pending
			// queue timer. After that, 0 schedules a 5000 ms timer task, -1 posts an immediate
			// reconnect through the manager's handler, and 100089 shows the network error text.
			if (ret != 0) {
				((Activity) manager.context).runOnUiThread(new JoinQueueUiRunnable(this));
				if(manager.queueTimer != null)
					manager.queueTimer.cancel();
			}
			
			
			if(ret == 0){
				manager.queueTimer = new Timer();
				manager.queueTimer.schedule(new JoinQueueTimerTask(this), 5000l);
			}else if(ret == -1){
				manager.handler.sendEmptyMessage(1);
				manager.postUiMessage("GLS启动失败", 0, 1);
			}else if(ret == 100089){
				manager.postUiMessage(manager.context.getString(R.string.net_error), 0, 1);
			}
		}
		
		
	}
	
	 

}
