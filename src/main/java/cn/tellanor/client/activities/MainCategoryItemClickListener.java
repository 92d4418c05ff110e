/*
 * Opens the game list for a clicked category. It records the category row as the one to refocus
 * and drops the focus marks, then starts MoreGameActivity with that entry's cat_id.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.CategoryEntity;

import java.util.List;

/**
 * A category: opens the game list with the games of that category (extra "category" = cat_id).
 */
class MainCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivityN activity;

	MainCategoryItemClickListener(MainActivityN activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivityN.currentTab = MainActivityN.ROW_CATEGORY;
		activity.clearFocus();
		List<CategoryEntity> data = activity.categoryView.getData();
		// A position outside the row's data starts nothing, but currentTab and the cleared focus
		// are already set by then.
		if (position < 0 || position >= data.size()) {
			return;
		}
		Intent intent = new Intent(activity, MoreGameActivity.class);
		intent.putExtra(MoreGameActivity.EXTRA_CATEGORY, data.get(position).getCat_id());
		activity.startActivity(intent);
	}
}
