/*
 * Maps CoinHistoryEntity onto the shared history row: the time in seconds as given, the
 * description text, and the amount as a string.
 */
package cn.tellanor.client.adapters;

import android.content.Context;

import cn.tellanor.client.entity.CoinHistoryEntity;

/**
 * Rows of the coin/gold spending history: time, what was bought, amount spent.
 */
public class HistoryAdapter extends HistoryRowsAdapter<CoinHistoryEntity> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    long time(CoinHistoryEntity entity) {
        return entity.getTime();
    }

    @Override
    String desc(CoinHistoryEntity entity) {
        return entity.getDesc();
    }

    @Override
    String amount(CoinHistoryEntity entity) {
        // Concatenating with "" turns the numeric amount into plain decimal text with no unit.
        return entity.getAmount() + "";
    }
}
