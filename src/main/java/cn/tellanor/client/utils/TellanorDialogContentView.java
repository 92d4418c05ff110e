package cn.tellanor.client.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The content of a side TellanorDialog: show() slides it in from the left, hide() slides it out
 * and, once that time is over, tells the OnHideListener (which hides the dialog).
 */
public class TellanorDialogContentView extends FrameLayout implements Runnable {

    private static final long DURATION = 200;

    private OnHideListener listener;

    public TellanorDialogContentView(Context context, View content) {
        super(context);
        addView(content);
    }

    public void setListener(OnHideListener listener) {
        this.listener = listener;
    }

    public void show() {
        removeCallbacks(this);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(DURATION);
        startAnimation(in);
    }

    public void hide() {
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        out.setDuration(DURATION);
        out.setFillAfter(true);
        startAnimation(out);
        removeCallbacks(this);
        postDelayed(this, DURATION);
    }

    /** The slide-out time is over. */
    @Override
    public void run() {
        if (listener != null) {
            listener.onHide();
        }
    }
}
