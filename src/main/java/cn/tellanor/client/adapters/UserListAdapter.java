/*
 * Shows an in-memory list of player names as one plain TextView per row, coloured like the player
 * label so the two match. The list is private and nothing in this class adds to it, so getCount
 * returns 0 and getView is not reached.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-game list of players beside the player label. Nothing reports players yet, so the list
 * stays empty.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;
    private final TextView playerText;
    private final List<String> players = new ArrayList<String>();

    public UserListAdapter(Context context, TextView playerText) {
        this.context = context;
        this.playerText = playerText;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, the only kind this adapter makes;
        // any other view is ignored and a fresh one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Without a label, rows fall back to white text.
        view.setTextColor(playerText != null ? playerText.getCurrentTextColor() : Color.WHITE);
        view.setText(players.get(position));
        return view;
    }
}
