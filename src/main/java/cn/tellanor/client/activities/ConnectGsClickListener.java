/*
 * On click, stops the line-up service, sets the static LineUpActivity.fromConnectGs flag, opens
 * GameActivity and finishes ConnectGsActivity so it does not stay on the back stack.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.utils.ClientUtils;

/**
 * 连接GS点击
 */
class ConnectGsClickListener implements View.OnClickListener {

    final ConnectGsActivity activity;

    ConnectGsClickListener(ConnectGsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ClientUtils.stopLineUpService(activity);
        LineUpActivity.fromConnectGs = true;
        activity.startActivity(new Intent(activity, GameActivity.class));
        activity.finish();
    }
} // end class
