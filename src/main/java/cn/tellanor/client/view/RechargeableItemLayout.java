package cn.tellanor.client.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.dangbei12.R;

/**
 * One recharge amount. Made in code it shows a preset tier (setData(BonusGoldEntity)): the gold
 * and its bonus. Placed in a layout it is the typed-in amount: an EditText, with the bonus label
 * below it filled in by the host. The selected item is highlighted.
 */
public class RechargeableItemLayout extends LinearLayout {

    private View mItemRootLayout;
    private TextView mGoldTv;
    private TextView mGiftGoldTv;
    private EditText mEditText;
    private boolean selectFlag;

    public RechargeableItemLayout(Context context) {
        super(context);
        init(context);
        mEditText.setVisibility(View.GONE);
    }

    public RechargeableItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mGoldTv.setVisibility(View.GONE);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_rechargeable, this, true);
        mItemRootLayout = findViewById(R.id.recharge_item_root);
        mGoldTv = (TextView) findViewById(R.id.recharge_item_gold_tv);
        mGiftGoldTv = (TextView) findViewById(R.id.recharge_item_gift_tv);
        mEditText = (EditText) findViewById(R.id.recharge_item_edit);
    }

    /**
     * Shows a preset tier: its gold and, when there is one, its bonus.
     */
    public void setData(BonusGoldEntity entity) {
        mEditText.setVisibility(View.GONE);
        mGoldTv.setVisibility(View.VISIBLE);
        mGoldTv.setText(getContext().getString(R.string.recharge_item_gold, entity.getGold()));
        if (entity.getBonus_gold() > 0) {
            mGiftGoldTv.setText(String.format(getContext().getString(R.string.gold_gift_lable), entity.getBonus_gold()));
        } else {
            mGiftGoldTv.setText("");
        }
    }

    /**
     * Makes this the typed-in amount and lets the watcher follow what is typed.
     */
    public void setData(TextWatcher watcher) {
        mGoldTv.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.addTextChangedListener(watcher);
    }

    public View getItemRootLayout() {
        return mItemRootLayout;
    }

    public void setSelectFlag(boolean selected) {
        selectFlag = selected;
        mItemRootLayout.setSelected(selected);
    }

    public boolean getSelectFlag() {
        return selectFlag;
    }

    public TextView getGiftGoldTv() {
        return mGiftGoldTv;
    }

    public EditText getEditText() {
        return mEditText;
    }
}
