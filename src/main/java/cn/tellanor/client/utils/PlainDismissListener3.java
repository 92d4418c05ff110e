package cn.tellanor.client.utils;

import android.view.View;

/**
 * Button handler that only dismisses the given dialog.
 */
final class PlainDismissListener3 implements View.OnClickListener {
	
	final GameDialog dialog;
	
	PlainDismissListener3(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
