package cn.tellanor.client.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

/**
 * Entries of the main screen's left menu (home, user centre, wallet, settings). The entry of the
 * page shown is marked while the focus is in the page ("parent is select").
 */
public class MainMenuAdapter extends BaseAdapter {

	private final Context context;
	private final String[] titles;
	private int selectPosition;
	private boolean parentIsSelect;

	public MainMenuAdapter(Context context, String[] titles) {
		this.context = context;
		this.titles = titles;
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	public void setParentIsSelect(boolean parentIsSelect) {
		this.parentIsSelect = parentIsSelect;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_main_menu, parent,
					false);
		}
		view.setText(titles[position]);
		boolean marked = position == selectPosition && parentIsSelect;
		view.setTextColor(marked ? 0xFFFFC000 : 0xFFFFFFFF);
		return view;
	}
}
