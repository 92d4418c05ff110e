/*
 * Click handler for a charge choice paid in gold: it starts a purchase of the captured charge
 * point with the flag false, then closes the activity's charge dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargeGoldClickListener implements View.OnClickListener {

    final ChargePointsEntity entity;
    final GameDetailActivity activity;

    ChargeGoldClickListener(GameDetailActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A gold value of -1 skips the purchase, but the dialog is still dismissed below.
        if (entity.getGold() != -1) {
            activity.purchase(entity, false);
        }
        activity.chargeDialog.dismiss();
    }
}
