package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * In-game menu of a normal game (R.array.list_dialog): 0 close, 1 type text into the game (the
 * input dialog), 2 switch definition (as in the arcade menu), 3 exit (the exit prompt).
 */
class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
	final GameActivity activity;

	ListDialogItemClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			activity.mLeftTellanorDialog.hideDialog();
			if (!activity.mInputDialog.isShowing() && !activity.isFinishing()) {
				activity.mInputDialog.show();
			}
			break;
		case 2:
			activity.mListDialogAdapter.setmDisplayRatio(activity.SwitchDisplay());
			break;
		case 3:
			activity.mLeftTellanorDialog.hideDialog();
			activity.handleUIRequest("", 6);
			break;
		default:
			activity.mLeftTellanorDialog.hideDialog();
			break;
		}
	}
}
