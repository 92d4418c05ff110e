/*
 * Cancel-queue button: dismisses the dialog, stops the line-up service, flags the queue as
 * cancelled and closes any open LineUpActivity, then leaves the queue and reloads the game's
 * details.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.view.View;

import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.service.LineUpTipsServer;

final class LineUpClickListener implements View.OnClickListener {
	
	final GameDialog dialog; 
	final Activity activity;
	final String gameName;
	
	LineUpClickListener(GameDialog dialog, Activity activity,
				String gameName) {
		this.dialog = dialog;
		this.activity = activity;
		this.gameName = gameName;
	}

	@Override
	public void onClick(View v) {
		// 取消排队，关闭排队界面
		dialog.dismiss();
		// The user's selected server is the region to leave only when LineUpTipsServer.regionId is
		// -1.
		int useServer = UserConfig.getInstance(activity).getSelectServer();
		ClientUtils.stopLineUpService(activity);
		LineUpActivity.queueCancelled = true;
		if(LineUpActivity.instance != null) {
			LineUpActivity.instance.finish();
		}
		int selectServers[] = {
			-1 != LineUpTipsServer.regionId ? LineUpTipsServer.regionId : useServer
		};
		GlsConnectManager.getInstance().leaveQueue(selectServers);
		ClientUtils.loadGameInfo(activity, gameName);
	}

}
