/*
 * Fills the shared history row for a money recharge. The fee paid is formatted with
 * history_rmb_fee as the description, and the gold received is formatted with history_gold_amount
 * as the amount.
 */
package cn.tellanor.client.adapters;

import android.content.Context;

import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.dangbei12.R;

/**
 * Rows of the money recharge history: time, price paid, gold received.
 */
public class RmbRechargeHistoryAdapter extends HistoryRowsAdapter<RmbRechargeHistoryEntity> {

    public RmbRechargeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    long time(RmbRechargeHistoryEntity entity) {
        return entity.getTime();
    }

    @Override
    String desc(RmbRechargeHistoryEntity entity) {
        // context is the field inherited from HistoryRowsAdapter.
        return String.format(context.getString(R.string.history_rmb_fee), entity.getTotal_fee());
    }

    @Override
    String amount(RmbRechargeHistoryEntity entity) {
        return String.format(context.getString(R.string.history_gold_amount), entity.getGold());
    }
}
