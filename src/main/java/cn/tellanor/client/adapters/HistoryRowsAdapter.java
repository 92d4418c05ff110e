package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a payment history (item_history: time, description, amount); each history says what its
 * row shows.
 */
abstract class HistoryRowsAdapter<T> extends BaseAdapter {

    final Context context;
    private List<T> mData = new ArrayList<T>();

    HistoryRowsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setmData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The row's time in seconds, its description and its amount. */
    abstract long time(T entity);

    abstract String desc(T entity);

    abstract String amount(T entity);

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
        T entity = mData.get(position);
        // The server gives the time in seconds.
        ((TextView) convertView.findViewById(R.id.history_time_tv)).setText(AppInfoUtils.formatTime(time(entity) * 1000L));
        ((TextView) convertView.findViewById(R.id.history_desc_tv)).setText(desc(entity));
        ((TextView) convertView.findViewById(R.id.history_amount_tv)).setText(amount(entity));
        return convertView;
    }
}
