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
        int userId = activity.accountManager
                .getUserId();
        // The line-up service stops before the queue is left and the game launches.
        ClientUtils.stopLineUpService(activity);
        // Leaves the queue under the id recorded by LineUpTipsServer. When that id is -1 (none
        // recorded), the current account's id is used.
        int[] users = {-1 != LineUpTipsServer.lineUpUserId ? LineUpTipsServer.lineUpUserId : userId};
        GlsConnectManager.getInstance().leaveQueue(users);
        activity.launchGame();
    }
}
