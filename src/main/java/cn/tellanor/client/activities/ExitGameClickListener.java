/*
 * Yes button of the exit confirm dialog. It dismisses the static exitDialog, switches the game to
 * full screen if it is not already, exits the game immediately, and then finishes the activity.
 */
package cn.tellanor.client.activities;

import android.view.View;

class ExitGameClickListener implements View.OnClickListener {
	
	final DialogHandler handler;
	
	ExitGameClickListener(DialogHandler dialogHandler) {
		this.handler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		// 手动关闭退出提示框
		DialogHandler.exitDialog.dismiss();
		// 先设置为全屏
		if (!((GameActivity) handler.activity).ismIsFullScreen()) {
			((GameActivity) handler.activity).setFullScreen(true);
		}
		// 立即退出
		((GameActivity) handler.activity).ExitGame(true);
		handler.activity.finish();
	}
	
}
