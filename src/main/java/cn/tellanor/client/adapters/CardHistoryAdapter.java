package cn.tellanor.client.adapters;

import android.content.Context;

import cn.tellanor.client.entity.CardHistoryEntity;

/**
 * Rows of the card redemption history: time, card number, what the card gave.
 */
public class CardHistoryAdapter extends HistoryRowsAdapter<CardHistoryEntity> {

    public CardHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    long time(CardHistoryEntity entity) {
        return entity.getTime();
    }

    @Override
    String desc(CardHistoryEntity entity) {
        return entity.getCard_no();
    }

    @Override
    String amount(CardHistoryEntity entity) {
        return entity.getDesc();
    }
}
