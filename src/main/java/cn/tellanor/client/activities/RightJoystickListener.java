package cn.tellanor.client.activities;

import android.view.KeyEvent;

import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.view.JoystickView;

class RightJoystickListener implements JoystickView.OnJoystickMoveListener {
	final GameActivity activity;

	RightJoystickListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onBarClick(int action) {
		// The click is dispatched as a key event with the given action.
		activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BUTTON_THUMBR));
	}
	public void onValueChanged(int angle, int power,
			int direction) {
		// Power 0 zeroes the stick, but the event is still computed and sent below.
		if (power == 0) {
			activity.mVButtons.RX = 0;
			activity.mVButtons.RY = 0;
		}
		// Powers 1 to 35 are dropped: RX and RY are left unchanged and no event is sent.
		if ((power > 0) && (power <= 35)) {
			return;
		}
		AXISEntity axisInfo = ClientUtils.computeAxisValue(angle,
				power, direction);
		// Scaled by 32767, so an axis value of -1.0 becomes -32767.
		activity.mVButtons.RX = (int) (axisInfo.AXIS_X * 32767.0F);
		activity.mVButtons.RY = (int) (axisInfo.AXIS_Y * 32767.0F);
		// This event carries 0,0 for the left stick.
		activity.onGamePadEvent(0, activity.mVButtons.wButtons,
				activity.mVButtons.L2, activity.mVButtons.R2, 0, 0,
				activity.mVButtons.RX, activity.mVButtons.RY);
	}
}
