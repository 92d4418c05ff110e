/*
 * Closes the activity's quit dialog on click.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    DialogCloseClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is skipped while the activity is finishing or when the dialog is already
        // hidden.
        if (activity.quitDialog.isShowing()
                && !activity.isFinishing()) {
            activity.quitDialog.dismiss();
        }
    }

}
