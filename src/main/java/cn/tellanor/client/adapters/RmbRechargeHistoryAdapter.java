package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the money recharge history: time, price paid, gold received.
 */
public class RmbRechargeHistoryAdapter extends BaseAdapter {

    private final Context context;
    private List<RmbRechargeHistoryEntity> mData = new ArrayList<RmbRechargeHistoryEntity>();

    public RmbRechargeHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setmData(List<RmbRechargeHistoryEntity> data) {
        mData = data == null ? new ArrayList<RmbRechargeHistoryEntity>() : data;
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
            convertView = View.inflate(context, R.layout.item_history, null);
        }
        RmbRechargeHistoryEntity entity = mData.get(position);
        // The server gives the time in seconds.
        ((TextView) convertView.findViewById(R.id.history_time_tv)).setText(AppInfoUtils.formatTime(entity.getTime() * 1000L));
        ((TextView) convertView.findViewById(R.id.history_desc_tv)).setText(String.format(context.getString(R.string.history_rmb_fee), entity.getTotal_fee()));
        ((TextView) convertView.findViewById(R.id.history_amount_tv)).setText(String.format(context.getString(R.string.history_gold_amount), entity.getGold()));
        return convertView;
    }
}
