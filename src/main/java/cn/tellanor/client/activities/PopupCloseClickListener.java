/*
 * Closes the activity's freeDialog when its view is clicked.
 */
package cn.tellanor.client.activities;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    PopupCloseClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.freeDialog.dismiss();
    }
}
