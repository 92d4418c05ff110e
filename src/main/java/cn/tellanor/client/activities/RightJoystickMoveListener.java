package cn.tellanor.client.activities;

import android.view.KeyEvent;

import cn.tellanor.client.view.JoystickView;

/**
 * Right stick of this device used as a game pad: each move goes to the box as a stick frame
 * "1#angle#power#direction" (1 = right stick), a click as the THUMBR key (action 0 down, 1 up).
 */
class RightJoystickMoveListener implements JoystickView.OnJoystickMoveListener {
	final GameHandleKeyListener listener;

	RightJoystickMoveListener(GameHandleKeyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onValueChanged(int angle, int power, int direction) {
		GameHandleActivity activity = listener.activity;
		// Moves come many times a second: while disconnected they are dropped, a button press
		// reconnects.
		if (activity.gamePadClient.isConnected()) {
			activity.gamePadClient.sendString("1#" + angle + "#" + power + "#" + direction, 0);
		}
	}

	@Override
	public void onBarClick(int action) {
		GameHandleActivity activity = listener.activity;
		if (activity.gamePadClient.isConnected()) {
			// Same argument order as GameHandleKeyListener: key code, action, pad.
			activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_THUMBR, action, 0);
		} else {
			activity.connectGamePad();
		}
	}
}
