/*
 * Opens PicActivity when a detail picture is tapped, passing the tapped position and the current
 * game's category.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PicItemClickListener implements AdapterView.OnItemClickListener {

    final GameDetailActivity activity;

    PicItemClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent picIntent = new Intent(
                activity,
                PicActivity.class);
        // The extra key is spelled "postion_flag"; PicActivity must read this exact spelling.
        picIntent.putExtra(
                "postion_flag",
                position);
        // The category is read from the static currentGame, so a game must be loaded before any
        // picture is tapped.
        picIntent.putExtra(
                "category",
                GameDetailActivity.currentGame
                        .getCategory());
        activity.startActivity(picIntent);
    }

}
