/*
 * Lists the picture definitions with one choice checked, starting from the stored index, and saves
 * a new index on each click. A click on index 2 by a player whose VIP level is zero or below shows
 * a tip, puts the check back on the stored choice and saves nothing; every other click is saved at
 * once.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * Picture definition setting: one of R.array.definition_array (smooth, standard, HD), stored as
 * the index "VideoBitrate" in set_xml_20150529, which the game screen starts with. HD (index 2)
 * is for VIP players only.
 */
public class SetDefinitionActivity extends Activity {
	static final String PREFS = "set_xml_20150529";
	static final int HD_INDEX = 2;

	private SharedPreferences mPrefs;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_definition);
		mPrefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		String[] definitions = getResources().getStringArray(R.array.definition_array);
		mListView = (ListView) findViewById(R.id.definition_listview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				definitions));
		// Defaults to 1 and is capped at the last entry: with three entries, a stored 5 checks
		// index 2.
		int current = Math.min(mPrefs.getInt("VideoBitrate", 1), definitions.length - 1);
		mListView.setItemChecked(current, true);
		mListView.setSelection(current);
		mListView.setOnItemClickListener(new DefinitionClickListener());
		mListView.requestFocus();
	}

	/** Stores the chosen definition; HD is refused to non-VIP players. */
	private class DefinitionClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == HD_INDEX && UserConfig.getInstance(SetDefinitionActivity.this).getVipLevel() <= 0) {
				TellanorToast.makeText(SetDefinitionActivity.this, R.string.not_vip_use_hightbitrate_tips, Toast.LENGTH_LONG).show();
				// The refused click has already moved the check to HD, so it goes back to the
				// stored index, capped at 2.
				mListView.setItemChecked(Math.min(mPrefs.getInt("VideoBitrate", 1), HD_INDEX), true);
				return;
			}
			// commit writes the value before returning.
			mPrefs.edit().putInt("VideoBitrate", position).commit();
		}
	}
}
