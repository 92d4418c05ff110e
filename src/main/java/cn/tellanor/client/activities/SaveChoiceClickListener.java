/*
 * Starts the game from the free dialog's save choice, then closes that dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

class SaveChoiceClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    SaveChoiceClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When save_enabled is 1, the last save is fetched first; any other value starts at once
        // with mode 2. Both calls pass true.
        if (GameDetailActivity.currentGame.getSave_enabled() == 1) {
            this.activity.requestLastSave(true);
        } else {
            this.activity.tryStartGame(2, true);
        }
        this.activity.freeDialog.dismiss();
    }
}
