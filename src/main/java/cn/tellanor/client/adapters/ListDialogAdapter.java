package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

/**
 * Rows of the in-game menu. The definition row (row 2 in both menus: close, coin/..., switch
 * definition, exit) also shows the current definition.
 */
public class ListDialogAdapter extends BaseAdapter {

    /** Position of the "switch definition" row. */
    private static final int DEFINITION_ROW = 2;

    private final Context context;
    private final String[] items;
    private String mDisplayRatio;

    public ListDialogAdapter(Context context, String[] items, String displayRatio) {
        this.context = context;
        this.items = items;
        this.mDisplayRatio = displayRatio;
    }

    /**
     * Shows a new current definition on the definition row.
     */
    public void setmDisplayRatio(String displayRatio) {
        mDisplayRatio = displayRatio;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_dialog, null);
        }
        ((TextView) view.findViewById(R.id.list_dialog_item_tv)).setText(items[position]);
        ((TextView) view.findViewById(R.id.list_dialog_value_tv))
                .setText(position == DEFINITION_ROW && mDisplayRatio != null ? mDisplayRatio : "");
        return view;
    }
}
