/*
 * Shows the game client's dialogs and toasts based on msg.what, with msg.obj as the text and
 * msg.arg1 as the toast duration. The finish dialog (code 2) and the exit-message dialog (code 13)
 * end the activity when dismissed; the plain message dialog (code 1) does not. The exit confirm
 * dialog and both toasts are static fields shared by all instances, and the exit buttons read
 * exitDialog directly. Codes 18 and 8 and the exit-game button cast the activity to GameActivity.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.DialogKeyListener;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

public final class DialogHandler extends Handler {
	
	Activity activity;
	/**
	 * 退出游戏确认框
	 */
	public static GameDialog exitDialog;

	/**
	 * 左下角显示的提示
	 */
	private static TellanorToast toast;
	
	/**
	 * Kept apart from toast so a centred loading toast and a bottom-left tip can both be shown;
	 * each code cancels only its own earlier toast.
	 */
	private static TellanorToast loadingToast;

	/**
	 * The same object as activity, held as a Context for dialogs and strings, and cast back to
	 * Activity for the isFinishing checks.
	 */
	Context context;

	public DialogHandler(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TellanorToast finishToast;
		int duration;
		String obj = "";
		GameDialog messageDialog;
		switch (msg.what) {
			// Plain message dialog whose yes button only dismisses it; no dismiss listener is set,
			// so the activity keeps running.
			case 1:
				messageDialog = new GameDialog(context);
				messageDialog.showMessageDialog((String) msg.obj,
					new MessageDialogClickListener(this, messageDialog),
					context.getString(R.string.yes));
				// Showing a dialog while the activity is finishing can throw, so the dialog is
				// skipped in that case.
				if (!activity.isFinishing()) {
					messageDialog.show();
				}
				break;
			// The previous tip is always cancelled. If isNotEmpty rejects the new text, no new tip
			// replaces the old one.
			case 0:
				if (toast != null) {
					toast.cancel();
				}
				duration = msg.arg1;
				obj = ((String) (msg.obj));
				if (AppInfoUtils.isNotEmpty(obj)) {
					toast = TellanorToast.makeText(context, obj, duration);
					toast.setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
					toast.show();
				}
				break;
			// Dismissing this dialog by any means finishes the activity through
			// FinishOnDismissListener.
			case 2:
				GameDialog finishDialog = new GameDialog(context);
				finishDialog.showMessageDialog((String) msg.obj,
					new FinishDialogClickListener(this,
						finishDialog), context
						.getString(R.string.yes));
				finishDialog
					.setOnDismissListener(new FinishOnDismissListener(this));
				// Exceptions thrown by show are caught and logged, so a failed show does not break
				// message handling.
				try {
					if (!((Activity) context).isFinishing()
						&& !finishDialog.isShowing()) {
						finishDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Replaces any earlier loading toast and centres the new one. Unlike code 0, there is
			// no check for empty text.
			case 9:
				if (loadingToast != null) {
					loadingToast.cancel();
				}
				duration = msg.arg1;
				loadingToast = TellanorToast.makeText(context, (String) msg.obj,
					duration);
				loadingToast.setGravity(Gravity.CENTER, 0, 0);
				loadingToast.show();
				break;
			// 退出游戏提示框
			case 6:
				// The new dialog overwrites the static exitDialog, and both button listeners
				// dismiss whatever that field holds when they are clicked.
				exitDialog = new GameDialog(activity);
				exitDialog.showConfirmDialog(
					activity.getText(R.string.sure_exit).toString(),
					new ExitGameClickListener(this), activity
						.getText(R.string.yes).toString(),
					new DismissExitClickListener(this), activity
						.getText(R.string.no).toString());
				// 接收按键事件
				exitDialog.setOnKeyListener(new DialogKeyListener());
				try {
					if (!((Activity) context).isFinishing()
						&& !exitDialog.isShowing()) {
						exitDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// 显示 Anykey_Enter
			case 18:
				((GameActivity) activity).display_anykeyEnter();
				break;

			// 关闭LoadingDialog
			case 8:
				((GameActivity) activity).hideLoading();
				break;

			// Works like code 2, but uses the x_a_exit button text and a DialogKeyListener built
			// with true. Dismissal again finishes the activity.
			case 13:
				GameDialog exitMessageDialog = new GameDialog(context);

				exitMessageDialog.showMessageDialog((String) msg.obj,
					new ExitDialogClickListener(this, exitMessageDialog),
					context.getString(R.string.x_a_exit));
				exitMessageDialog.setOnKeyListener(new DialogKeyListener(true));
				exitMessageDialog
					.setOnDismissListener(new ExitFinishOnDismissListener(this));

				// Here only show is inside the try; the isFinishing check and the cast run outside
				// it.
				if (!((Activity) context).isFinishing()
					&& !exitMessageDialog.isShowing()) {
					try {
						exitMessageDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			// Shows a centred toast and finishes the activity in the same step, without waiting
			// for the toast to end.
			case 10:
				duration = msg.arg1;
				finishToast = TellanorToast.makeText(context, (String) msg.obj,
					duration);
				finishToast.setGravity(Gravity.CENTER, 0, 0);
				finishToast.show();
				activity.finish();
				break;
			// Unknown codes are ignored and are not passed to the base Handler.
			default:
				return;
		}
	}

}
