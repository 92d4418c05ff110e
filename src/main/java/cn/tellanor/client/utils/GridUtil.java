package cn.tellanor.client.utils;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

/**
 * Common setup of remote-control lists and grids.
 */
public class GridUtil {

    /** A list moved through with the d-pad: the list takes focus, not its rows; no scroll bar. */
    public static void setupGrid(ListView listView) {
        listView.setFocusable(true);
        listView.setItemsCanFocus(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void setColumns(GridView gridView, int columns) {
        gridView.setNumColumns(columns);
    }
}
