/*
 * Click handler for a charge choice paid in coins: it starts a purchase of the captured charge
 * point with the flag true, then closes the activity's charge dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargeCoinClickListener implements View.OnClickListener {

    final ChargePointsEntity entity;
    final GameDetailActivity activity;

    ChargeCoinClickListener(GameDetailActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A coin value of -1 skips the purchase, but the dialog is still dismissed below.
        if (entity.getCoin() != -1) {
            activity.purchase(entity, true);
        }
        activity.chargeDialog.dismiss();
    }
}
