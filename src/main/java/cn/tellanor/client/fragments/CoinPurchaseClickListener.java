/*
 * Handles the coin button of a save's buy dialog, asking the market fragment for a coin purchase
 * and then closing the shared dialog.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.entity.GameSaveEntity;

class CoinPurchaseClickListener implements OnClickListener {

	final GameSaveMarketFragment fragment;
	final GameSaveEntity entity;

	CoinPurchaseClickListener(GameSaveMarketFragment fragment,GameSaveEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// -1 means no coin price; 30 bought plus 20 gift coins covers a price of 50.
		if (entity.getCoin() != -1 && fragment.userManager.getBuyCoin() + fragment.userManager.getGiftCoin() >= entity.getCoin()) {
			fragment.purchaseSave(entity, true);
		}
		fragment.dialog.dismiss();
	}
};
