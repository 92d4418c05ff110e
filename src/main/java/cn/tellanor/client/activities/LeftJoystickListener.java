package cn.tellanor.client.activities;

import android.view.KeyEvent;

import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.view.JoystickView;

class LeftJoystickListener implements JoystickView.OnJoystickMoveListener {
	final GameActivity activity;

	LeftJoystickListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onBarClick(int action) {
		// The click is dispatched as a key event with the given action.
		activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BUTTON_THUMBL));
	}
	public void onValueChanged(int angle, int power,
			int direction) {
		// Power 0 zeroes the stick, but the event is still computed and sent below.
		if (power == 0) {
			activity.mVButtons.LX = 0;
			activity.mVButtons.LY = 0;
		}
		// Powers 1 to 35 are dropped: the axes are left unchanged and no event is sent.
		if ((power > 0) && (power <= 35)) {
			return;
		}
		AXISEntity axisInfo = ClientUtils.computeAxisValue(angle,
				power, direction);
		// Axis values are scaled to the signed 16-bit range, so 0.5 becomes 16383.
		activity.mVButtons.LX = (int) (axisInfo.AXIS_X * 32767.0F);
		activity.mVButtons.LY = (int) (axisInfo.AXIS_Y * 32767.0F);
		Logger.log("mVButtons.wButtons===>" + activity.mVButtons.wButtons);
		// This event carries 0,0 for the right stick.
		activity.onGamePadEvent(0, activity.mVButtons.wButtons,
				activity.mVButtons.L2, activity.mVButtons.R2,
				activity.mVButtons.LX, activity.mVButtons.LY, 0, 0);
	}
}
