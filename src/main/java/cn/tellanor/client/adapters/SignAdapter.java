package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.SignEntity;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 7 days of the sign-in grid: each day's gift coins, whether it is signed, and today's cell
 * when signing is still open. The selected cell is marked while the grid has focus.
 */
public class SignAdapter extends BaseAdapter {

    private final Context context;
    private List<SignEntity> mData = new ArrayList<SignEntity>();
    /** Days signed in a row. */
    private int mSigned;
    /** Not yet signed today. */
    private boolean mCanSign;
    /** The grid (not another view) has focus. */
    private boolean mFocus = true;
    private int mSelectPosition = -1;

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void setmData(List<SignEntity> data) {
        mData = data == null ? new ArrayList<SignEntity>() : data;
        notifyDataSetChanged();
    }

    public void setmSigned(int signed) {
        mSigned = signed;
    }

    public void setmCanSign(boolean canSign) {
        mCanSign = canSign;
    }

    public boolean ismCanSign() {
        return mCanSign;
    }

    public void setFocus(boolean focus) {
        mFocus = focus;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The cell to sign today (the day after the last signed one, the last cell from day 7 on),
     * or -1 when today is already signed.
     */
    public int getTodayPosition() {
        if (!mCanSign) {
            return -1;
        }
        return Math.min(mSigned, getCount() - 1);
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
            convertView = View.inflate(context, R.layout.item_sign_day, null);
        }
        TextView dayTv = (TextView) convertView.findViewById(R.id.sign_day_tv);
        TextView coinTv = (TextView) convertView.findViewById(R.id.sign_coin_tv);
        TextView stateTv = (TextView) convertView.findViewById(R.id.sign_state_tv);

        SignEntity entity = mData.get(position);
        int day = entity.getDay() > 0 ? entity.getDay() : position + 1;
        dayTv.setText(String.format(context.getString(R.string.sign_day_label), day));
        coinTv.setText(String.format(context.getString(R.string.sign_day_coin), entity.getGift_coin()));

        int today = getTodayPosition();
        int signedCells = mCanSign ? Math.min(mSigned, getCount() - 1) : Math.min(mSigned, getCount());
        if (position == today) {
            stateTv.setText(R.string.sign_today);
        } else if (position < signedCells) {
            stateTv.setText(R.string.sign_signed);
        } else {
            stateTv.setText("");
        }

        if (mFocus && position == mSelectPosition) {
            convertView.setBackgroundColor(0xFF3D7EFF);
        } else if (position < signedCells) {
            convertView.setBackgroundColor(0xFF2E3A52);
        } else {
            convertView.setBackgroundColor(0xFF242B3B);
        }
        return convertView;
    }
}
