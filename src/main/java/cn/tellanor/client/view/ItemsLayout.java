package cn.tellanor.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A main-screen page of clickable items (user centre, wallet, settings): its layout in a row, and
 * both listener kinds set on every item.
 */
class ItemsLayout extends LinearLayout {

    private final View[] items;

    ItemsLayout(Context context, int layout, int... itemIds) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(layout, this, true);
        items = new View[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = findViewById(itemIds[i]);
        }
    }

    public void initListener(View.OnFocusChangeListener listener) {
        for (View item : items) {
            item.setOnFocusChangeListener(listener);
        }
    }

    public void initListener(View.OnClickListener listener) {
        for (View item : items) {
            item.setOnClickListener(listener);
        }
    }
}
