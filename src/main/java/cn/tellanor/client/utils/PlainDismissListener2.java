package cn.tellanor.client.utils;

import android.view.View;

/**
 * Button handler that only dismisses the given dialog.
 */
final class PlainDismissListener2 implements View.OnClickListener {
	
	final GameDialog dialog;
	
	PlainDismissListener2(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
