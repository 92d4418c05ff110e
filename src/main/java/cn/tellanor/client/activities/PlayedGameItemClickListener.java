/*
 * Opens a game from the "played" row of MainActivityN. It first marks ROW_PLAYED as the current
 * tab and clears focus. A game id of -1 shows a "no play" toast instead of opening anything.
 * Category 2 records the game name and enters the game directly through ClientUtils.enterGame. Any
 * other category opens GameDetailActivity with the id passed as the String extra "gameid".
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

import java.util.List;

/**
 * 点击我玩过的游戏进入游戏
 */
class PlayedGameItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivityN activity;
	PlayedGameItemClickListener(MainActivityN activity) {
	    this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MainActivityN.currentTab = MainActivityN.ROW_PLAYED;
        activity.clearFocus();
        List<PlayedEntity> data = activity.playedView.getData();
        // With no data the click still changes the current tab and clears focus before returning.
        if (data == null || data.size() == 0) {
            return;
        }

		// The modulo wraps the position into the list, for example position 7 with 5 entries picks
		// index 2.
		PlayedEntity entity = data.get(position % data.size());
		if (-1 != entity.getGame_id()) {
			if (2 != entity.getCategory()) {
				Intent intent = new Intent(activity, GameDetailActivity.class);
				intent.putExtra("gameid", "" + entity.getGame_id());
				activity.startActivity(intent);
			} else {
                activity.lastGameName = entity.getGame_name();
				ClientUtils.enterGame(activity, "" + entity.getGame_id());
			}
		} else {
			TellanorToast.makeText(activity,R.string.no_play_tips, Toast.LENGTH_LONG).show();
		}

	}

} // end class
