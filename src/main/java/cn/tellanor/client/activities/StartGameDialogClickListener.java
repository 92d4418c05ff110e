package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.GlsConnectManager;

class StartGameDialogClickListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final GameDialog dialog;

    StartGameDialogClickListener(GameDetailActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int useServer = activity.accountManager
                .getSelectServer();
        // The line-up service stops before the queue is left and the game launches.
        ClientUtils.stopLineUpService(activity);
        // Leaves the queue of the region recorded by LineUpTipsServer. When that id is -1 (none
        // recorded), the selected server is used.
        int[] regions = {-1 != LineUpTipsServer.regionId ? LineUpTipsServer.regionId : useServer};
        GlsConnectManager.getInstance().leaveQueue(regions);
        activity.launchGame();
    }
}
