package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.dangbei12.R;

/**
 * Handles the in-game side menu by position: 0 closes it, 1 pays, 2 switches display, 3 closes and
 * requests UI 6.
 */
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
				activity.mLeftTellanorDialog.close();
				break;
			}
			case 1: {
				activity.mStartGameUtils1.startPay(0, GameActivity.m_GameInfo.price);
				// The balance shown is coins plus bonus coins. Failures here only skip the label
				// update.
				try {
					GameActivity.mCurrentCoin.setText(GameActivity.mContext
							.getString(R.string.residue)
							+ (GameActivity.mMyUser.getCoins() +
							GameActivity.mMyUser.getBonusCoins())
							+ GameActivity.mContext.getString(R.string.money));
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.mLeftTellanorDialog.close();
			}
			break;
			case 2:
				activity.mListDialogAdapter.setmDisplayRatio(activity.SwitchDisplay());
				break;
			case 3: {
				activity.mLeftTellanorDialog.close();
				activity.handleUIRequest("", 6);
				break;
			}
			default: {
				// hide dialog
				activity.mLeftTellanorDialog.close();
				break;
			}
		}
	}
}
