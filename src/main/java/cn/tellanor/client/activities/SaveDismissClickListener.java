/*
 * Cancel button of SaveActivity's delete dialog, which only dismisses deleteDialog so that no save
 * is deleted.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * 关闭提示框
 */
class SaveDismissClickListener implements View.OnClickListener {

    private final SaveActivity activity;

    SaveDismissClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
