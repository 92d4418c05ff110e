/*
 * Confirm button of MainActivityN's exit dialog, which closes the dialog, finishes the activity
 * and logs out through ClientUtils.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientUtils;

/**
 * 退出应用
 *
 * <p>
 * 功能描述：点击退出按钮监听器
 */
class DialogExitClickListener implements View.OnClickListener {

	final MainActivityN activity;

	DialogExitClickListener(MainActivityN activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // The dialog is dismissed before finish so that its window does not outlive the activity.
        activity.exitDialog.dismiss();
        activity.finish();
        ClientUtils.logout(activity);
	}

} // end class
