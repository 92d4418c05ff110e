/*
 * Handler that does the same thing for every message. It adds the game's price to mInsertCoin,
 * then rewrites the remaining-coin label as the residue string, the user's gift coins plus bought
 * coins, and the money string.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;

import cn.tellanor.dangbei12.R;

class CoinHandler extends Handler{
	final GameActivity activity;

	CoinHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        // Any exception here is printed and swallowed, so the base handler still runs.
        try{      	
        	activity.mInsertCoin=activity.mInsertCoin+activity.m_GameInfo.price;
        	activity.mCurrentCoin.setText(activity.mContext.getString(R.string.residue)+(activity.mMyUser.getGiftCoin()+activity.mMyUser.getBuyCoin())+activity.mContext.getString(R.string.money));      
        }catch(Exception e){
        	e.printStackTrace();
        }
		super.handleMessage(msg);
	}

}
