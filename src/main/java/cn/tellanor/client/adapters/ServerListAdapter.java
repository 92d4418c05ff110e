/*
 * Shows server test results. setmData takes a snapshot of the list and refreshes. getView reads
 * each ServerEntity's status, delay, bandwidth and test progress to choose its texts. The selected
 * position is only stored and returned; getView does not use it. A row whose status is not 1 shows
 * only the name and the maintenance text.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the server selection screen: name, ping delay, measured bandwidth, test progress and
 * line quality, or "under maintenance" for a server whose status is not 1.
 */
public class ServerListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is a raw List, and getView casts each element to ServerEntity, so only ServerEntity
     * objects may be put in.
     */
    private List mData = new ArrayList();
    private int mSelectPosition = 0;

    public ServerListAdapter(Context context) {
        this.context = context;
    }

    public List getData() {
        return mData;
    }

    /**
     * Keeps a copy of the list, so a tester thread re-sorting its own list cannot change the rows
     * behind the ListView's back; the entries are the same objects.
     */
    public void setmData(List data) {
        mData = data == null ? new ArrayList() : new ArrayList(data);
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int position) {
        // Unlike setmData, this does not refresh the list.
        mSelectPosition = position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_server, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.server_name_tv);
        TextView delayTv = (TextView) convertView.findViewById(R.id.server_delay_tv);
        TextView bandTv = (TextView) convertView.findViewById(R.id.server_bandwidth_tv);
        TextView progressTv = (TextView) convertView.findViewById(R.id.server_progress_tv);
        TextView qualityTv = (TextView) convertView.findViewById(R.id.server_quality_tv);

        ServerEntity server = (ServerEntity) mData.get(position);
        nameTv.setText(server.getName());
        // Every path sets all five fields, so a recycled row never keeps text from a server it
        // showed before.
        if (server.getStatus() != 1) {
            delayTv.setText(R.string.server_maintenance);
            bandTv.setText("");
            progressTv.setText("");
            qualityTv.setText("");
            return convertView;
        }

        // The delay text is chosen in order. A delay of 9999 or more, or a disabled server, means
        // unreachable. Next, a delay of 0 or less with no connect host means still pinging.
        // Otherwise the delay is shown in ms, so a delay of 0 with a host set shows "0 ms".
        if (server.getDelay() >= 9999 || !server.isEnable()) {
            delayTv.setText(R.string.server_unreachable);
        } else if (server.getDelay() <= 0 && server.getConnectHoast() == null) {
            delayTv.setText(R.string.server_pinging);
        } else {
            delayTv.setText(server.getDelay() + " ms");
        }

        if (server.getBandwidth() > 0) {
            bandTv.setText(server.getBandwidth() + " Mbps");
            // The quality index from ClientUtils.getServerQuality is used directly into
            // server_quality_levels, and it is only looked up when a bandwidth has been measured.
            String[] levels = context.getResources().getStringArray(R.array.server_quality_levels);
            qualityTv.setText(levels[ClientUtils.getServerQuality(context, server)]);
        } else {
            bandTv.setText("-- Mbps");
            qualityTv.setText("");
        }

        // Progress from 1 to 99 is shown as a percent. Anything at or above 100 is shown as
        // "100%", so 150 shows "100%". Zero or below leaves the field blank.
        int progress = server.getTestProgress();
        if (progress > 0 && progress < 100) {
            progressTv.setText(progress + "%");
        } else if (progress >= 100) {
            progressTv.setText("100%");
        } else {
            progressTv.setText("");
        }
        return convertView;
    }
}
