package cn.tellanor.client.activities;

import cn.tellanor.client.utils.Logger;

/**
 * Stops the game and then the video decoder and audio player.
 */
class StopPlayersRunnable implements Runnable {
	final GameActivity activity;

	StopPlayersRunnable(GameActivity activity) {
		this.activity = activity;
	}
	public void run() {
		// The game is stopped first, and only then are the local decoder and audio player
		// released.
		this.activity.mGameClient
		  .stop(true, 60000);
		Logger.info(activity.AppName, "stop game succeeded. ");

		if ( activity.m_GameInfo.use_mediacodec && activity.m_VDecoder != null ) {
			try {
				activity.m_VDecoder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.m_VDecoder.release();
			// The reference is cleared after release, so a later pass never releases it twice.
			activity.m_VDecoder = null;
		}
		Logger.info(activity.AppName, "video decoder stopped. ");
		if ( activity.m_AudioPlayer != null ) {
			try {
				activity.m_AudioPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			activity.m_AudioPlayer.release();
			activity.m_AudioPlayer = null;
		}
		Logger.info(activity.AppName, "audio player stopped. ");
	}
}
