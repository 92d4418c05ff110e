package cn.tellanor.client.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

class PopupDrawListener implements ViewTreeObserver.OnDrawListener {
    final ListPopupHelper owner;
    final View anchor;

    PopupDrawListener(ListPopupHelper owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void onDraw() {
        // Removed right after this draw (a listener may not remove itself inside onDraw), so the
        // popup is shown only once, not on every redraw.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                anchor.getViewTreeObserver().removeOnDrawListener(PopupDrawListener.this);
            }
        });

        try {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // 在锚点下方水平居中显示
            int xPos = location[0] + anchor.getWidth() / 2 - owner.popupWidth / 2;
            int yPos = location[1] + anchor.getHeight();
            
            owner.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);  
            owner.popupWindow.setFocusable(true);  
            owner.popupWindow.setOutsideTouchable(true);   
            owner.popupWindow.update(); 
        } catch (Exception e) {

        }
    }
}
