package cn.tellanor.client.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.tellanor.client.view.GameListView;

/**
 * Keys of the game list dialog: BACK or pad B slides the list out (GameDialog.slideOut); other
 * keys go on to the list.
 */
class GameListKeyListener implements DialogInterface.OnKeyListener {

    final GameListView gameListView;
    final Context context;

    GameListKeyListener(GameListView gameListView, Context context) {
        this.gameListView = gameListView;
        this.context = context;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_B) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            ((GameDialog) dialog).slideOut();
        }
        return true;
    }
}
