package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class ConfirmDialogClickListener implements View.OnClickListener {

    final GameDetailActivity activity;
    final GameDialog dialog;
    final int position;

    ConfirmDialogClickListener(GameDetailActivity activity, GameDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before startGame runs with the position captured when this listener
        // was made.
        dialog.dismiss();
        this.activity.startGame(position);
    }
}
