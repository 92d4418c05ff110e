/*
 * Click handler for the coin button of the charge dialog, which buys the given charge point with
 * coins and then closes the dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

/**
 * 金币购买
 */
class BuyByCoinClickListener implements View.OnClickListener {

    final PackageActivity activity;
    final ChargePointsEntity entity;

    BuyByCoinClickListener(PackageActivity activity, ChargePointsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A coin price of -1 marks a charge point with no coin option, so the click only closes
        // the dialog; the dialog is dismissed in both cases.
        if (entity.getCoin() != -1) {
            activity.purchase(entity, true);
        }
        activity.chargeDialog.dismiss();
    }
} // end class
