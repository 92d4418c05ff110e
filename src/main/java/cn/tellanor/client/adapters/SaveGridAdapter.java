/*
 * Flattens a list of serials into a grid of six cells per serial. getItem and getView both split
 * the position with /6 and %6, so each position maps to either a header or a save slot. Headers
 * number the serials from 1 and mark the first one as default. Slots show empty, uploading or the
 * upload time.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.SaveEntity;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saves grid: every serial takes 6 cells, a header (position % 6 == 0) and its 5 save slots
 * (save index position % 6 - 1). The first serial is the default one.
 */
public class SaveGridAdapter extends BaseAdapter {

    private final Context context;
    private List<SavesEntity> mList = new ArrayList<SavesEntity>();

    public SaveGridAdapter(Context context) {
        this.context = context;
    }

    public List<SavesEntity> getmList() {
        return mList;
    }

    public void setmList(List<SavesEntity> list) {
        mList = list == null ? new ArrayList<SavesEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count assumes every serial has at least five saves, because getItem and getView read
        // save indexes 0 to 4.
        return mList.size() * 6;
    }

    @Override
    public Object getItem(int position) {
        // For example, position 13 gives serial 2 (13/6) and slot 1, which is save index 0.
        // Position 12 is the third serial's header.
        SavesEntity serial = mList.get(position / 6);
        int slot = position % 6;
        if (slot == 0) {
            return serial;
        }
        return serial.getSaves().get(slot - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_save_cell, null);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.save_cell_title_tv);
        TextView infoTv = (TextView) convertView.findViewById(R.id.save_cell_info_tv);

        int serialIndex = position / 6;
        int slot = position % 6;
        SavesEntity serial = mList.get(serialIndex);
        if (slot == 0) {
            titleTv.setText(String.format(context.getString(R.string.save_serial_title), serialIndex + 1));
            infoTv.setText(serialIndex == 0 ? context.getString(R.string.save_serial_default) : "");
            // Both kinds of cell set their own background, because a recycled cell may come from
            // the other kind.
            convertView.setBackgroundColor(0xFF2E3A52);
            return convertView;
        }

        convertView.setBackgroundColor(0xFF242B3B);
        SaveEntity save = serial.getSaves().get(slot - 1);
        titleTv.setText(String.format(context.getString(R.string.save_slot_title), slot));
        // The checks run in order: id -1 means an empty slot, then an upload_time of 0 means the
        // save is still uploading, and any other value is shown as a time.
        if (save.getId() == -1) {
            infoTv.setText(R.string.save_slot_empty);
        } else if (save.getUpload_time() == 0) {
            infoTv.setText(R.string.save_slot_uploading);
        } else {
            infoTv.setText(AppInfoUtils.formatTime(save.getUpload_time()));
        }
        return convertView;
    }
}
