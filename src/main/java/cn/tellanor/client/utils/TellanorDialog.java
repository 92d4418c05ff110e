/*
 * A full-height dialog pinned to the left edge whose content view animates in and out. Hiding
 * takes two steps: hideDialog only starts the content's slide-out, and the dialog closes when the
 * content's OnHideListener fires. setContent must come before showDialog, setListener and
 * hideDialog, since all three use content.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import cn.tellanor.dangbei12.R;

public class TellanorDialog extends Dialog {

    Window window;
    private Activity activity;
    TellanorDialogContentView content;
    OnHideListener listener;

    public TellanorDialog(Activity activity) {

        super(activity, R.style.TellanorDialog);
        this.activity = activity;
        // A touch outside cancels the dialog at once, without the slide-out that hideDialog plays.
        this.setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setGravity(Gravity.FILL_VERTICAL | Gravity.LEFT);
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        this.setOnKeyListener(new DialogKeyListener());
    }


    /**
     * 显示对话框
     */
    public void showDialog() {
        // Nothing happens if the dialog is already showing or the activity is finishing, and any
        // exception from showing is swallowed.
        if (activity != null && !isShowing() && !activity.isFinishing()) {
            try {
                super.show();
                content.show();
            } catch (Exception e) {}
        }
    }

    /**
     * 设置Dialog内容
     */
    public void setContent(TellanorDialogContentView contentView) {
        content = contentView;
        setContentView(content);
    }

    /**
     * 设置监听器
     */
    public void setListener(OnHideListener listener) {
        this.listener = listener;
        content.setListener(listener);
    }

    /**
     * 隐藏对话框
     */
    public void hideDialog() {
        // When the dialog is not showing, the slide-out is skipped.
        if (isShowing()) {
            content.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        boolean result = false;
        // When BACK reaches onKeyDown it is consumed and turned into the animated hide instead of
        // Dialog's default cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
