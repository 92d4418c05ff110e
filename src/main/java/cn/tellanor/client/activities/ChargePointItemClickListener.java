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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The row position indexes currentGame's charge point list directly, so the list shown
        // must keep the same order.
        activity.chargePointPopup.getPopupWindow().dismiss();
        ChargePointsEntity entity = (ChargePointsEntity) GameDetailActivity.currentGame.getChargepoints().get(arg2);
        this.activity.showChargeDialog(entity);
        this.activity.chargeDialog.show();
    }
}
