/*
 * When a charge point is picked from the chooser list, closes the chooser dialog, builds the
 * charge dialog for the chosen entry and shows it.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.ChargePointsEntity;

/**
 * 计费点选择
 */
class PackageChargePointClickListener implements AdapterView.OnItemClickListener {

    final PackageActivity activity;

    PackageChargePointClickListener(PackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        activity.chargeChooser.getDialog().dismiss();
        // The click position indexes packageItem.getChargepoints() directly, so the chooser must
        // list charge points in that same order.
        ChargePointsEntity entity = activity.packageItem.getChargepoints().get(position);
        activity.showChargeDialog(entity);
        activity.chargeDialog.show();
    }

} // end class
