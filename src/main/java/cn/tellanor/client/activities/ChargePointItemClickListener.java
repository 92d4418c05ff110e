/*
 * Handles a pick in the charge point popup list: it closes the popup, then builds and shows the
 * charge dialog for the chosen charge point.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargePointItemClickListener implements AdapterView.OnItemClickListener {

    final GameDetailActivity activity;

    ChargePointItemClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.chargePointPopup.getPopupWindow().dismiss();
        // The list position indexes straight into currentGame's charge points, so the popup's rows
        // must keep that list's order.
        ChargePointsEntity entity = GameDetailActivity.currentGame.getChargepoints().get(position);
        this.activity.showChargeDialog(entity);
        this.activity.chargeDialog.show();
    }
}
