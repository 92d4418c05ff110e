/*
 * Looks up each key event through GamePadHolder's key table and decides whether the list consumes
 * it. Mapped value 4096 is re-sent to the list as a DPAD_CENTER event with the same action, and it
 * is consumed. Values 4, 8, 8192, 16384 and 32768 dismiss the popup on key-up and are passed on.
 * All other values pass through untouched.
 */
package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.tellanor.client.activities.GamePadHolder;

class PopupKeyListener implements View.OnKeyListener {
    final ListPopupHelper owner;
    final ListView listView;

    PopupKeyListener(ListPopupHelper owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int code = GamePadHolder.getKeyCode(event);
        boolean isIntercept = true;

        switch (GamePadHolder.keyMap.get(code)) {
            case 8192:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    owner.popupWindow.dismiss();
                }
                // 继续执行下面的分支
            case 4:
            case 8:
            case 16384:
            case 32768:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    owner.popupWindow.dismiss();
                }
                // Returning false lets the list and the window handle the key as well.
                isIntercept = false;
                break;
                
            case 4096:
                listView.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
                break;
                
            default:
            	isIntercept = false;
                break;
        }
        return isIntercept;
    }
}
