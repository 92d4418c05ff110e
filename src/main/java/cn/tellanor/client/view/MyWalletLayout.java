package cn.tellanor.client.view;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * The wallet tab: recharge (with the gold balance), coins and sign-in (with the coin balance),
 * conversion centre and payment history. The host decides what a click on each item does.
 */
public class MyWalletLayout extends ItemsLayout {

    private final TextView goldText;
    private final TextView coinText;

    public MyWalletLayout(Context context) {
        super(context, R.layout.view_my_wallet,
                R.id.account_rechargeable_layout, R.id.user_money_layout, R.id.conversion_center_layout,
                R.id.pay_history_layout);
        goldText = (TextView) findViewById(R.id.wallet_gold_tv);
        coinText = (TextView) findViewById(R.id.wallet_coin_tv);
        updateBalances();
    }

    /**
     * Shows the gold and coin balances stored in UserConfig.
     */
    public void updateBalances() {
        UserConfig user = UserConfig.getInstance(getContext());
        goldText.setText(getContext().getString(R.string.wallet_gold, user.getGold()));
        coinText.setText(getContext().getString(R.string.wallet_coin, user.getBuyCoin() + user.getGiftCoin(),
                user.getGiftCoin()));
    }
}
