package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Pad keys in dialogs: A acts as DPAD_CENTER (clicks the focused button), B as BACK. With
 * (int index) other than 0 the dialog must be answered with a button: BACK and B do nothing.
 * With (Context, EditText), OK or A on the field opens the soft keyboard for it.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    private boolean backCloses = true;
    private Context context;
    private EditText editText;

    public DialogKeyListener() {
    }

    public DialogKeyListener(int index) {
        backCloses = index == 0;
    }

    public DialogKeyListener(boolean backCloses) {
        this.backCloses = backCloses;
    }

    public DialogKeyListener(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ok = keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
        if (ok && editText != null && editText.hasFocus()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            if (!backCloses) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                return resend(dialog, event, KeyEvent.KEYCODE_BACK);
            }
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            return resend(dialog, event, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        return false;
    }

    /** Hands the key to the dialog again as another key code. */
    private boolean resend(DialogInterface dialog, KeyEvent event, int keyCode) {
        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(event.getDownTime(), event.getEventTime(),
                event.getAction(), keyCode, event.getRepeatCount()));
        return true;
    }
}
