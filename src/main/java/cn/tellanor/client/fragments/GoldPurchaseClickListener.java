/*
 * Handles the gold button of a save's buy dialog, asking the market fragment for a gold purchase
 * and then closing the shared dialog.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.entity.GameSaveEntity;

class GoldPurchaseClickListener implements OnClickListener {

	final GameSaveMarketFragment fragment;
	final GameSaveEntity entity;
	GoldPurchaseClickListener(GameSaveMarketFragment fragment,GameSaveEntity entity){
		this.fragment =fragment;
		this.entity = entity;
	}
	@Override
	public void onClick(View v) {
		// -1 means no gold price; the user's gold must at least equal the price.
		if (entity.getGold() != -1
				&& GoldPurchaseClickListener.this.fragment.userManager.getGold() >= entity.getGold()) {
			fragment.purchaseSave(entity, false);
		}
		fragment.dialog.dismiss();
	}
};
