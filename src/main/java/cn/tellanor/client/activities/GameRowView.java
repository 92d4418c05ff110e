package cn.tellanor.client.activities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * One horizontal row of the main screen (recommended games, categories or played games). It keeps
 * the entities behind its tiles; setFocus tells it whether it holds the focus, which decides
 * whether the selected tile is highlighted.
 */
@SuppressWarnings("deprecation")
public class GameRowView<T> extends Gallery implements AdapterView.OnItemSelectedListener {

	private List<T> mData = new ArrayList<T>();
	private final GameRowAdapter rowAdapter;

	public GameRowView(Context context) {
		this(context, null);
	}

	public GameRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowAdapter = new GameRowAdapter(context);
		setAdapter(rowAdapter);
		setFocusable(true);
		setSpacing(16);
		// Tiles move at once: no slide animation.
		setAnimationDuration(0);
		setUnselectedAlpha(1.0f);
		setOnItemSelectedListener(this);
	}

	public List<T> getData() {
		return mData;
	}

	/**
	 * Shows the given entities; names and pics hold each tile's text and picture url.
	 */
	public void setmData(List<T> data, List<String> names, List<String> pics) {
		mData = data == null ? new ArrayList<T>() : data;
		rowAdapter.setItems(names, pics);
	}

	public void setFocus(boolean focus) {
		if (focus && !hasFocus()) {
			requestFocus();
		}
		rowAdapter.setFocused(focus);
		highlightTiles();
	}

	private void highlightTiles() {
		for (int i = 0; i < getChildCount(); i++) {
			rowAdapter.highlight(getChildAt(i), getFirstVisiblePosition() + i);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		rowAdapter.setFocused(gainFocus);
		highlightTiles();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		rowAdapter.setSelectPosition(position);
		highlightTiles();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
