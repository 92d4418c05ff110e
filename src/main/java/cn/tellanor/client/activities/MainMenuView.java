package cn.tellanor.client.activities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The main screen's left menu. setFocus moves the focus into it (true) or tells it the focus is
 * in the page (false); the adapter then marks the page's entry.
 */
public class MainMenuView extends ListView {

	public MainMenuView(Context context) {
		super(context);
	}

	public MainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocus(boolean focus) {
		if (focus && !hasFocus()) {
			requestFocus();
		}
		markParent(!focus);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		markParent(!gainFocus);
	}

	private void markParent(boolean parentIsSelect) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof MainMenuAdapter) {
			((MainMenuAdapter) adapter).setParentIsSelect(parentIsSelect);
		}
	}
}
