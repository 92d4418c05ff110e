/*
 * Builds both labels in code rather than from a layout: a white bought-coin label and a gift label
 * in a second colour, side by side. Each label's text comes from String.format over a string
 * resource, with the count as its one argument. Both constructors run init, which fills both
 * labels with 0, so the view starts at zero rather than empty.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

/**
 * Two labels with the account's bought coins and gift coins (sign-in screen).
 */
public class CoinInfoView extends LinearLayout {

    private TextView boughtCoinTv;
    private TextView giftCoinTv;

    public CoinInfoView(Context context) {
        super(context);
        init(context);
    }

    public CoinInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        boughtCoinTv = new TextView(context);
        giftCoinTv = new TextView(context);
        boughtCoinTv.setTextColor(Color.WHITE);
        // An opaque ARGB colour literal.
        giftCoinTv.setTextColor(0xFFFFD700);
        // setTextSize with one argument takes scaled pixels.
        boughtCoinTv.setTextSize(20);
        giftCoinTv.setTextSize(20);
        // The 40-pixel left padding keeps the gift label apart from the bought label.
        giftCoinTv.setPadding(40, 0, 0, 0);
        addView(boughtCoinTv);
        addView(giftCoinTv);
        setBoughtCoin(0);
        setGiftCoin(0);
    }

    public void setBoughtCoin(int coin) {
        boughtCoinTv.setText(String.format(getContext().getString(R.string.coin_info_bought), coin));
    }

    public void setGiftCoin(int coin) {
        giftCoinTv.setText(String.format(getContext().getString(R.string.coin_info_gift), coin));
    }
}
