package cn.tellanor.client.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Tiles of one row of the main screen: a picture and a name per game or category. The selected
 * tile is highlighted only while the row has the focus.
 */
class GameRowAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private List<String> names = new ArrayList<String>();
	private List<String> pics = new ArrayList<String>();
	private boolean focused;
	private int selectPosition;

	GameRowAdapter(Context context) {
		this.context = context;
		this.bitmapLoader = FinalBitmap.create(context);
	}

	void setItems(List<String> names, List<String> pics) {
		this.names = names;
		this.pics = pics;
		notifyDataSetChanged();
	}

	/** The highlight changes without reloading the tiles, so the focus stays on the row. */
	void setFocused(boolean focused) {
		this.focused = focused;
	}

	void setSelectPosition(int position) {
		this.selectPosition = position;
	}

	void highlight(View view, int position) {
		view.setBackgroundColor(focused && position == selectPosition ? 0xFF2E7DD7 : 0x00000000);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_main_game, parent, false);
		}
		TextView nameText = (TextView) view.findViewById(R.id.main_game_name);
		ImageView picView = (ImageView) view.findViewById(R.id.main_game_pic);
		nameText.setText(names.get(position));
		String pic = pics.get(position);
		if (pic != null && !"".equals(pic)) {
			bitmapLoader.display(picView, pic);
		}
		highlight(view, position);
		return view;
	}
}
