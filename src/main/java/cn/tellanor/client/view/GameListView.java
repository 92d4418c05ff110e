package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of games that GameDialog.showGameList slides in from the bottom; its keys are handled
 * by GameListKeyListener. A plain focusable ListView: the caller sets the adapter.
 */
public class GameListView extends ListView {

    public GameListView(Context context) {
        this(context, null);
    }

    public GameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setBackgroundColor(0xE0101820);
    }
}
