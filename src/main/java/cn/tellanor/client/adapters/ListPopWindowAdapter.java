/*
 * Binds charge points to item_list_pop_window rows that show a name and a combined price text. The
 * list is kept as given, and a null list yields zero rows.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.dangbei12.R;

/**
 * Rows of the charge point popup: each charge point's name and its price in coins and/or gold
 * (-1 means that currency is not offered).
 */
public class ListPopWindowAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChargePointsEntity> chargePoints;

    public ListPopWindowAdapter(Context context, List<ChargePointsEntity> chargePoints) {
        this.context = context;
        this.chargePoints = chargePoints;
    }

    @Override
    public int getCount() {
        return chargePoints == null ? 0 : chargePoints.size();
    }

    @Override
    public Object getItem(int position) {
        return chargePoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_pop_window, null);
        }
        ChargePointsEntity entity = chargePoints.get(position);
        ((TextView) view.findViewById(R.id.pop_item_name_tv)).setText(entity.getName());
        // The price is built in two steps. The coin part comes first, then the gold part is
        // appended, with " / " between them only when a coin part exists. Coin 10 with gold -1
        // gives only the coin text, coin -1 with gold 5 gives only the gold text, and both -1
        // gives an empty field. Only exactly -1 hides a currency; any other value is formatted.
        String price = "";
        if (entity.getCoin() != -1) {
            price = context.getString(R.string.pop_price_coin, entity.getCoin());
        }
        if (entity.getGold() != -1) {
            price = (price.length() > 0 ? price + " / " : "") + context.getString(R.string.pop_price_gold, entity.getGold());
        }
        ((TextView) view.findViewById(R.id.pop_item_price_tv)).setText(price);
        return view;
    }
}
