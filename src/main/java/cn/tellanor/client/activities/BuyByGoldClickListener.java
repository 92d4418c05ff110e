/*
 * Click handler for the gem button of the charge dialog, which buys the given charge point with
 * gems (purchase flag false) and then closes the dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

/**
 * 宝石购买
 */
class BuyByGoldClickListener implements View.OnClickListener {

    final PackageActivity activity;
    final ChargePointsEntity entity;

    BuyByGoldClickListener(PackageActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A gold price of -1 marks a charge point with no gem option, so only the dismiss runs;
        // the dialog is closed in both cases.
        if (entity.getGold() != -1) {
            activity.purchase(entity, false);
        }
        activity.chargeDialog.dismiss();
    }
} // end class
