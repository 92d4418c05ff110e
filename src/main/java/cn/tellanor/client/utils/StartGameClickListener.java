/*
 * Reads the static GameDetailActivity.currentGame, so it must run after LoadGameInfoCallback has
 * stored a game there. It closes the loading dialog first, then fills the static
 * GameActivity.m_GameInfo field by field before any queueing call. It sets
 * MainActivityN.queueStarted only after startQueueing returns. Only the activity of the given
 * callback is used, for user settings, the version code, loadConfig and the handler.
 */
package cn.tellanor.client.utils;

import android.view.View;

import cn.tellanor.client.activities.DialogHandler;
import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.activities.MainActivityN;

/**
 * Copies the game stored by LoadGameInfoCallback into GameActivity.m_GameInfo, then starts queueing
 * on the user's selected server.
 */
class StartGameClickListener implements View.OnClickListener {
	
	final LoadGameInfoCallback callback;
	
	StartGameClickListener(LoadGameInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		ClientUtils.loadingDialog.dismiss();
		GameActivity.m_GameInfo.game_id = GameDetailActivity.currentGame.getGame_id();
		GameActivity.m_GameInfo.gamepack_id = GameDetailActivity.currentGame.getGamepack_id();
		// The price is the coin value, which LoadGameInfoCallback set from the first charge point
		// when the game has any.
		GameActivity.m_GameInfo.price = GameDetailActivity.currentGame.getCoin();
		GameActivity.m_GameInfo.video_width = GameDetailActivity.currentGame.getDef_video_width();
		GameActivity.m_GameInfo.video_height = GameDetailActivity.currentGame.getDef_video_height();
		GameActivity.m_GameInfo.low_bitrate = GameDetailActivity.currentGame.getLow_bitrate();
		GameActivity.m_GameInfo.mid_bitrate = GameDetailActivity.currentGame.getMid_bitrate();
		GameActivity.m_GameInfo.high_bitrate = GameDetailActivity.currentGame.getHigh_bitrate();
		GameActivity.m_GameInfo.max_player = GameDetailActivity.currentGame.getMax_player();
		GameActivity.m_GameInfo.gameName = GameDetailActivity.currentGame.getGame_name();
		GameActivity.m_GameInfo.gameType = GameDetailActivity.currentGame.getCategory();
		GameActivity.m_GameInfo.login_token = UserConfig.getInstance(callback.activity).getLoginToken();
		// This path uses fixed values: payment type 1, and save and serial ids of -1.
		GameActivity.m_GameInfo.payment_type = 1;
		GameActivity.m_GameInfo.save_id = -1;
		GameActivity.m_GameInfo.serial_id = -1;
		GameActivity.loadConfig(callback.activity);
		GameActivity.m_GameInfo.ver = AppInfoUtils.getVersionCode(callback.activity);
		// The ids are set to -1 again after the first loadConfig call, so they hold -1 whatever
		// that call leaves in them.
		GameActivity.m_GameInfo.save_id = -1;
		GameActivity.m_GameInfo.serial_id = -1;
		GameActivity.loadConfig(callback.activity);
		GameActivity.m_GameInfo.game_mode = 4;
		int ver = AppInfoUtils.getVersionCode(callback.activity);
		// Queues on one region only, the user's selected server, while LineUpClickListener may use
		// LineUpTipsServer.regionId instead.
		int selectServers[] = {
			UserConfig.getInstance(callback.activity).getSelectServer()
		};
		// 启动排队服务
		GlsConnectManager.getInstance().startQueueing(
			GameActivity.m_GameInfo.gameName, 
			selectServers, 
			GameActivity.m_GameInfo.game_id, 
			GameActivity.m_GameInfo.gamepack_id, 
			GameActivity.m_GameInfo.getGameModeValue(), 
			GameActivity.m_GameInfo.getPaymentTypeValue(), 
			ver, 
			-1, 
			-1, 
			UserConfig.getInstance(callback.activity), 
			new DialogHandler(callback.activity), 
			callback.activity
		);
		// Set only after startQueueing returns without throwing.
		MainActivityN.queueStarted = true;
	}

}
