package cn.tellanor.client.activities;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDataLoader;
import cn.tellanor.client.utils.ListLoadCallback;

import java.util.List;

/**
 * Loads the rows of the main screen (GameDataLoader blocks) and hands them to the UI thread.
 * A request that fails without an answer shows its error (998 no reply, 997 bad reply).
 */
class MainListLoadThread extends Thread implements ListLoadCallback {

	final MainActivityN activity;
	final boolean loadAll;
	final boolean resetSelection;

	MainListLoadThread(MainActivityN activity, boolean loadAll, boolean resetSelection) {
		this.activity = activity;
		this.loadAll = loadAll;
		this.resetSelection = resetSelection;
	}

	@Override
	public void run() {
		List<RecommendEntity> recommends = null;
		List<CategoryEntity> categories = null;
		if (loadAll) {
			recommends = GameDataLoader.getRecommendList(activity, this);
			categories = GameDataLoader.getCategoryList(activity, this);
		}
		List<PlayedEntity> played = GameDataLoader.getPlayedList(activity, this);
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new MainListSetRunnable(activity, loadAll, recommends,
					categories, played, resetSelection));
		}
	}

	@Override
	public void onSuccess(int type) {
	}

	@Override
	public void onError(int type, int statusCode) {
		if (!activity.isFinishing()) {
			new ErrorDialog(activity, statusCode);
		}
	}
}
