/*
 * Handler that, for any message, clears the animation on the help text view, but only while
 * mHelpAnim is non-null.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;

class HelpAnimHandler extends Handler{
	final GameActivity activity;

	HelpAnimHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
    if(activity.mHelpAnim != null){
      activity.mHelpTv.clearAnimation(); 
    }	
	}
}
