/*
 * Closes the GameDialog it was built with when its view is clicked; the stored activity reference
 * is not used by onClick.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class CancelDialogClickListener implements View.OnClickListener {

    final GameDetailActivity activity;
    final GameDialog dialog;

    CancelDialogClickListener(GameDetailActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
