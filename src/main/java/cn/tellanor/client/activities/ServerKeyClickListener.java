/*
 * Turns a click into a synthetic D-pad center key press by sending a down and then an up event
 * through SelectServerActivity.sendKeyEvent, so the activity's key handling runs as it would for
 * that key.
 */
package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * 服务器选择页面事件监听器
 */
class ServerKeyClickListener implements View.OnClickListener {

    final SelectServerActivity activity;

    ServerKeyClickListener(SelectServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        activity.sendKeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0);
    }
} // end class
