package cn.tellanor.client.utils;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.dangbei12.R;

/**
 * The gold button of a buy dialog when the gold does not cover the price: closes the buy dialog
 * and shows the "not enough gold" prompt in the second dialog. The prompt's button (this listener
 * again) closes it and opens RechargeableActivity.
 */
class NoGoldClickListener implements View.OnClickListener {

    final GameDialog owner;
    final GameDialog sure;

    NoGoldClickListener(GameDialog owner, GameDialog sure) {
        this.owner = owner;
        this.sure = sure;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_money_btn) {
            sure.dismiss();
            owner.context.startActivity(new Intent(owner.context, RechargeableActivity.class));
            return;
        }
        owner.dismiss();
        sure.showNoMoneyDialog(owner.context.getString(R.string.no_gold_tips), this, true);
        sure.show();
    }
}
