/*
 * Delivers the loaded games to showGames on the UI thread, checking isFinishing again because the
 * screen can close between the post and this run.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.RecommendEntity;

import java.util.List;

/**
 * Shows the loaded games on the UI thread.
 */
class MoreGameShowRunnable implements Runnable {

	final MoreGameActivity activity;
	final List<RecommendEntity> games;

	MoreGameShowRunnable(MoreGameActivity activity, List<RecommendEntity> games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showGames(games);
		}
	}
}
