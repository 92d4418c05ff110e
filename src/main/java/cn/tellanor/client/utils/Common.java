package cn.tellanor.client.utils;

import android.widget.ListView;

/**
 * List setup under the name ListPopupHelper uses; the same as GridUtil.setupGrid.
 */
public class Common {

    public static void setupListView(ListView listView) {
        GridUtil.setupGrid(listView);
    }
}
