package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The left menu of the main screen: moving onto an entry shows its page, clicking it also moves
 * the focus into the page.
 */
class MainMenuItemListener implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener {

	final MainActivityN activity;

	MainMenuItemListener(MainActivityN activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != activity.pageIndex) {
			activity.showPage(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sendBroadcast(new Intent(MainActivityN.ACTION_PAGE_SELECT).putExtra("page", position));
		activity.enterPage();
	}
}
