/*
 * Once the popup is dismissed, focus goes back to the buy button, which is made focusable first so
 * that requestFocus can work.
 */
package cn.tellanor.client.activities;

import android.widget.PopupWindow;

class PopupDismissFocusListener implements PopupWindow.OnDismissListener {

    final GameDetailActivity activity;

    PopupDismissFocusListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.buyBtn.setFocusable(true);
        activity.buyBtn.requestFocus();
    }

}
