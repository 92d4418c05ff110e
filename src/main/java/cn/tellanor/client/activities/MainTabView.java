package cn.tellanor.client.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page area of the main screen: the home page or one of the fragment pages. setSelection
 * shows the page with that menu index.
 */
public class MainTabView extends FrameLayout {

	public MainTabView(Context context) {
		super(context);
	}

	public MainTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelection(int page) {
		if (getContext() instanceof MainActivityN) {
			((MainActivityN) getContext()).showPage(page);
		}
	}
}
