/*
 * Handles a click in the home screen's recommended row. It marks that row for refocus and clears
 * the focus marks, then either enters the game or opens its detail page.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ClientUtils;

import java.util.List;

/**
 * A recommended game: arcade games (category 2) start at once, the others open their detail page.
 */
class MainRecommendItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivityN activity;

	MainRecommendItemClickListener(MainActivityN activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivityN.currentTab = MainActivityN.ROW_RECOMMEND;
		activity.clearFocus();
		List<RecommendEntity> data = activity.recommendView.getData();
		if (position < 0 || position >= data.size()) {
			return;
		}
		RecommendEntity entity = data.get(position);
		// Category 2 enters at once and keeps the name in lastGameName. Any other value opens the
		// detail page with the id as a string, e.g. 42 as "42".
		if (2 == entity.getCategory()) {
			activity.lastGameName = entity.getGame_name();
			ClientUtils.enterGame(activity, "" + entity.getGame_id());
		} else {
			Intent intent = new Intent(activity, GameDetailActivity.class);
			intent.putExtra("gameid", "" + entity.getGame_id());
			activity.startActivity(intent);
		}
	}
}
