/*
 * Fetches the recommended games on its own thread, since GameDataLoader blocks. It hands the
 * result to MoreGameShowRunnable on the UI thread.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDataLoader;
import cn.tellanor.client.utils.ListLoadCallback;

import java.util.List;

/**
 * Loads the game list of the more-games screen off the UI thread.
 */
class MoreGameLoadThread extends Thread implements ListLoadCallback {

	final MoreGameActivity activity;

	MoreGameLoadThread(MoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<RecommendEntity> games = GameDataLoader.getRecommendList(activity, this);
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new MoreGameShowRunnable(activity, games));
		}
	}

	@Override
	public void onSuccess(int type) {
	}

	@Override
	public void onError(int type, int statusCode) {
		// A failed request shows its status code in an ErrorDialog. run still posts the result,
		// and showGames treats null as failed.
		new ErrorDialog(activity, statusCode);
	}
}
