package cn.tellanor.client.utils;

import android.view.View;

/**
 * The coin button of a buy dialog when the coins do not cover the price: closes the buy dialog
 * and shows, in the second dialog, the "no coins, go and sign in" prompt, whose button opens
 * SignActivity.
 */
class NoCoinClickListener implements View.OnClickListener {

    final GameDialog owner;
    final GameDialog sure;

    NoCoinClickListener(GameDialog owner, GameDialog sure) {
        this.owner = owner;
        this.sure = sure;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        sure.showNoMoneyDialog(null, new SignClickListener(sure, owner.context), false);
        sure.show();
    }
}
