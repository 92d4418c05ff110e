/*
 * Acts on a click in the more-games list by indexing the activity's filtered games, which
 * showGames builds in the same order as the shown names.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.ClientUtils;

/**
 * A game of the more-games list: arcade games (category 2) start at once, the others open their
 * detail page.
 */
class MoreGameItemClickListener implements AdapterView.OnItemClickListener {

	final MoreGameActivity activity;

	MoreGameItemClickListener(MoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores a position past the end of the filtered list.
		if (position < 0 || position >= activity.games.size()) {
			return;
		}
		RecommendEntity game = activity.games.get(position);
		// Category 2 starts the game and leaves this screen open. Any other game opens its detail
		// page and finishes this screen.
		if (2 == game.getCategory()) {
			ClientUtils.enterGame(activity, "" + game.getGame_id());
		} else {
			Intent intent = new Intent(activity, GameDetailActivity.class);
			intent.putExtra("gameid", "" + game.getGame_id());
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
