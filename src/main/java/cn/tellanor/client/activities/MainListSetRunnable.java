package cn.tellanor.client.activities;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;

import java.util.List;

/**
 * Puts the lists loaded by MainListLoadThread into the rows, on the UI thread. A list that failed
 * to load (null) leaves its row as it was.
 */
class MainListSetRunnable implements Runnable {

	final MainActivityN activity;
	final boolean loadAll;
	final List<RecommendEntity> recommends;
	final List<CategoryEntity> categories;
	final List<PlayedEntity> played;
	final boolean resetSelection;

	MainListSetRunnable(MainActivityN activity, boolean loadAll, List<RecommendEntity> recommends,
			List<CategoryEntity> categories, List<PlayedEntity> played, boolean resetSelection) {
		this.activity = activity;
		this.loadAll = loadAll;
		this.recommends = recommends;
		this.categories = categories;
		this.played = played;
		this.resetSelection = resetSelection;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (loadAll) {
			if (recommends != null) {
				activity.setRecommendList(recommends);
			}
			if (categories != null) {
				activity.setCategoryList(categories);
			}
		}
		if (played != null) {
			activity.setPlayedList(played, resetSelection);
		}
	}
}
