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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {

        Intent picIntent = new Intent(
                activity,
                PicActivity.class);
        // Intent extras match by exact key, so "postion_flag" must keep this spelling. The
        // category comes from the static currentGame.
        picIntent.putExtra(
                "postion_flag",
                arg2);
        picIntent.putExtra(
                "category",
                GameDetailActivity.currentGame
                        .getCategory());
        activity.startActivity(picIntent);
    }

}
