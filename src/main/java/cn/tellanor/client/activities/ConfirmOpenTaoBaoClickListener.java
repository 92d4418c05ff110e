package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientUtils;

/**
 * OK on the "buy a game pad" prompt: closes it and opens the shop page in the browser.
 */
class ConfirmOpenTaoBaoClickListener implements View.OnClickListener {
	static final String SHOP_URL = "http://store.example";

	final GameActivity activity;

	ConfirmOpenTaoBaoClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mOpenTaoBaoUrlDialog.dismiss();
		ClientUtils.openInBrowser(activity, SHOP_URL);
	}
}
