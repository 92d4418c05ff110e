package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

/**
 * The row of pad key hints at the bottom of a screen (LB, RB, X, B, A). LB and RB are shown and X
 * is hidden until a screen says otherwise.
 */
public class BottomVirtualKeyView extends LinearLayout {

    private View lbLayout;
    private View rbLayout;
    private View xLayout;
    private TextView xTipsTv;

    public BottomVirtualKeyView(Context context) {
        this(context, null);
    }

    public BottomVirtualKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_virtual_key, this, true);
        lbLayout = findViewById(R.id.bottom_key_lb_layout);
        rbLayout = findViewById(R.id.bottom_key_rb_layout);
        xLayout = findViewById(R.id.bottom_key_x_layout);
        xTipsTv = (TextView) findViewById(R.id.bottom_key_x_tv);
        xLayout.setVisibility(View.GONE);
    }

    public void setLBVisibility(boolean visible) {
        lbLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRBVisibility(boolean visible) {
        rbLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setXVisibility(boolean visible) {
        xLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Text beside the X key, e.g. what X does on this screen.
     */
    public void setXTips(String tips) {
        xTipsTv.setText(tips);
    }
}
