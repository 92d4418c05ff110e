/*
 * Confirm button of SaveActivity's delete dialog. It dismisses deleteDialog and then asks the
 * activity to delete the item at the list and position captured when the listener was built.
 */
package cn.tellanor.client.activities;

import android.view.View;

import java.util.List;

/**
 * 删除该存档
 */
class SaveConfirmClickListener implements View.OnClickListener {

    private final SaveActivity activity;
    private final List items;
    private final int position;

    SaveConfirmClickListener(SaveActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.deleteSave(items, position);
    }
}
