/*
 * Cancel button of MainActivityN's exit dialog, which only dismisses exitDialog and leaves the
 * activity running.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * 不退出应用
 *
 * <p>
 * 功能描述：点击取消按钮监听器
 */
class DialogDismissClickListener implements View.OnClickListener {

    final MainActivityN activity;

    DialogDismissClickListener(MainActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }

} // end class
