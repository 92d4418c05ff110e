/*
 * Supplies the VIP grid: one item per icon in VipFragment's jurisdictionIcons, each shown in its
 * own layout_vipjurisdictionitem view.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.tellanor.dangbei12.R;

class VipJurisdictionAdapter extends BaseAdapter {

	final VipFragment fragment;

	VipJurisdictionAdapter(VipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.jurisdictionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable id boxed as an Integer; the position must be below getCount.
		return fragment.jurisdictionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item view is inflated on every call; convertView is not used.
		View view = View.inflate(fragment.getActivity(),
				R.layout.layout_vipjurisdictionitem, null);
		ImageView jurisdictionImg = (ImageView) view
				.findViewById(R.id.vipjurisdiction_img);
		jurisdictionImg.setImageResource(fragment.jurisdictionIcons[position]);
		return view;
	}

}
