/*
 * Binds a list of GameSaveEntity to item_save_market rows. setmData swaps in the list and
 * refreshes, and getView fills four text fields for each row. A coin or gold price below zero
 * leaves that field blank. A bought value of 1 shows the bought label. An entity with id -1 shows
 * only the empty-market text.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the save market: name, coin and gold price (-1 = not sold for it) and whether it is
 * already bought. The row with id -1 stands for an empty market.
 */
public class BuyGameSaveAdapter extends BaseAdapter {

    private final Context context;
    private List<GameSaveEntity> mData = new ArrayList<GameSaveEntity>();

    public BuyGameSaveAdapter(Context context) {
        this.context = context;
    }

    public void setmData(List<GameSaveEntity> data) {
        // Null becomes an empty list, so getCount and getView never see null. The given list is
        // kept, not copied, so later changes to it show up on the next refresh.
        mData = data == null ? new ArrayList<GameSaveEntity>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_save_market, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.save_market_name_tv);
        TextView coinTv = (TextView) convertView.findViewById(R.id.save_market_coin_tv);
        TextView goldTv = (TextView) convertView.findViewById(R.id.save_market_gold_tv);
        TextView boughtTv = (TextView) convertView.findViewById(R.id.save_market_bought_tv);

        GameSaveEntity entity = mData.get(position);
        // The placeholder row blanks the other three fields because convertView may be a recycled
        // row that still shows an earlier save's prices.
        if (entity.getId() == -1) {
            nameTv.setText(R.string.save_market_empty);
            coinTv.setText("");
            goldTv.setText("");
            boughtTv.setText("");
            return convertView;
        }
        nameTv.setText(entity.getName_for_user());
        // Only negative prices are hidden. A coin price of 0 is still formatted and shown, while
        // -1 leaves the field empty.
        coinTv.setText(entity.getCoin() < 0 ? ""
                : String.format(context.getString(R.string.save_market_coin_price), entity.getCoin()));
        goldTv.setText(entity.getGold() < 0 ? ""
                : String.format(context.getString(R.string.save_market_gold_price), entity.getGold()));
        boughtTv.setText(entity.getBought() == 1 ? context.getString(R.string.save_market_bought) : "");
        return convertView;
    }
}
