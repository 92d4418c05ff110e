/*
 * Leaves the detail screen from the quit dialog: on a channel that ClientUtils.isGalaChannel
 * accepts it opens MainActivityN, otherwise it logs out and ends the process.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.utils.ClientUtils;

class ExitToMainClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    ExitToMainClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.quitDialog.isShowing()
                && !activity.isFinishing()) {
            activity.quitDialog.dismiss();
        }
        if (ClientUtils
                .isGalaChannel(activity)) {
            activity.startActivity(new Intent(activity, MainActivityN.class));
        } else {
            ClientUtils.logout(activity);
            // System.exit ends the process here, so the finish call below is reached only on the
            // MainActivityN path.
            System.exit(0);
        }
        activity.finish();


    }


}
