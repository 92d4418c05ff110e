/*
 * Handles clicks in the in-game menu list by their position, acting on GameActivity's dialog, game
 * client and static state. Position 2 switches the display ratio and leaves the menu open; every
 * other position closes it.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.dangbei12.R;

class GameMenuItemClickListener implements AdapterView.OnItemClickListener {
	final GameActivity activity;
	GameMenuItemClickListener(GameActivity context){
		this.activity=context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		switch (position) {
			case 0: {
				activity.mLeftTellanorDialog.hideDialog();
				break;
			}
			case 1: {
				// Inserts a coin at the current game's price. The balance shown afterwards is
				// bought coins plus gift coins, and any failure while building that text is
				// printed without stopping the menu from closing.
				activity.mGameClient.insertCoin(GameActivity.m_GameInfo.price, 0);
				try {
					GameActivity.mCurrentCoin.setText(GameActivity.mContext
							.getString(R.string.residue)
							+ (GameActivity.mMyUser.getBuyCoin() +
							GameActivity.mMyUser.getGiftCoin())
							+ GameActivity.mContext.getString(R.string.money));
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.mLeftTellanorDialog.hideDialog();
			}
			break;
			case 2:
				activity.mListDialogAdapter.setmDisplayRatio(activity.SwitchDisplay());
				break;
			case 3: {
				activity.mLeftTellanorDialog.hideDialog();
				activity.handleUIRequest("", 6);
				break;
			}
			default: {
				// hide dialog
				activity.mLeftTellanorDialog.hideDialog();
				break;
			}
		}
	}
}
