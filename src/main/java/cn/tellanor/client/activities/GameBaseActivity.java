/*
 * Turns presses and releases of pad buttons into key events for a numbered pad, each handed to a
 * new background thread, and ties one broadcast receiver to the activity's lifecycle. onCreate
 * registers the receiver for the "keycode_helper_receiver" action and onDestroy unregisters it,
 * while onResume and onPause flip isPause in between. Each button method passes one fixed KeyEvent
 * code and action to sendPadKey, so a button's press and release share one code.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.tellanor.client.view.JoystickView;

/**
 * Base of the game screen. Each on-screen or phone-controller button turns into a synthetic pad
 * key of pad user_id, injected on a KeyEventThread so that it reaches onKeyDown/onKeyUp like a
 * real pad's key. It also listens for the phone controller's "keycode_helper_receiver"
 * broadcasts, which are dropped while the screen is paused.
 */
public abstract class GameBaseActivity extends Activity {
	/**
	 * False from onResume until onPause; package-visible, so classes of this package can check
	 * whether the screen is in front.
	 */
	boolean isPause = false;
	Instrumentation mInstrumentation = new Instrumentation();
	private GamepadEventReceiver mGamepadEventReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamepadEventReceiver = new GamepadEventReceiver(this);
		IntentFilter filter = new IntentFilter("keycode_helper_receiver");
		// The flag overload exists from API 33; RECEIVER_NOT_EXPORTED lets only this app's own
		// broadcasts and the system's reach the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mGamepadEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Older releases have no flag, so the receiver gets this action from any sender.
			registerReceiver(mGamepadEventReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}

	@Override
	protected void onPause() {
		isPause = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The null check and reset let a repeated call skip unregisterReceiver, which throws
		// IllegalArgumentException for a receiver that is not registered.
		if (mGamepadEventReceiver != null) {
			unregisterReceiver(mGamepadEventReceiver);
			mGamepadEventReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * The listener that moves pad user_id's left stick.
	 */
	public abstract JoystickView.OnJoystickMoveListener LeftJoyStickListener(int user_id);

	/**
	 * The listener that moves pad user_id's right stick.
	 */
	public abstract JoystickView.OnJoystickMoveListener RightJoyStickListener(int user_id);

	/**
	 * Each call starts its own thread and returns at once; nothing here makes a release's thread
	 * run after its press's thread.
	 */
	private void sendPadKey(int action, int keyCode, int user_id) {
		new KeyEventThread(this, action, keyCode, user_id).start();
	}

	/**
	 * Each button has a Down and an Up method that send ACTION_DOWN and ACTION_UP of the same code
	 * for the given pad: onADown(1) then onAUp(1) press and release BUTTON_A on pad 1.
	 */
	public void onADown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, user_id);
	}

	public void onAUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, user_id);
	}

	public void onBDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, user_id);
	}

	public void onBUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B, user_id);
	}

	public void onXDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, user_id);
	}

	public void onXUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, user_id);
	}

	public void onYDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, user_id);
	}

	public void onYUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, user_id);
	}

	public void onStartDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START, user_id);
	}

	public void onStartUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START, user_id);
	}

	/**
	 * Back sends BUTTON_SELECT, the same code GamePadHolder.getKeyCode gives a game pad's BACK
	 * key, so both reach the game as one button.
	 */
	public void onBackDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT, user_id);
	}

	public void onBackUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT, user_id);
	}

	/**
	 * D-pad method names give the direction, then the action: onDpadUpDown presses up, and
	 * onDpadDownUp releases down.
	 */
	public void onDpadUpDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, user_id);
	}

	public void onDpadUpUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, user_id);
	}

	public void onDpadDownDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, user_id);
	}

	public void onDpadDownUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, user_id);
	}

	public void onDpadLeftDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, user_id);
	}

	public void onDpadLeftUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, user_id);
	}

	public void onDpadRightDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, user_id);
	}

	public void onDpadRightUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, user_id);
	}

	/**
	 * Lb and Rb send L1 and R1, which are masks 0x100 and 0x200 in GamePadHolder.keyMap.
	 */
	public void onLbDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1, user_id);
	}

	public void onLbUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L1, user_id);
	}

	public void onRbDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, user_id);
	}

	public void onRbUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1, user_id);
	}

	/**
	 * Lt and Rt send digital L2 and R2, which keyMap maps to 0x100000 and 0x200000, above XInput's
	 * 16 bits.
	 */
	public void onLtDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2, user_id);
	}

	public void onLtUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2, user_id);
	}

	public void onRtDown(int user_id) {
		sendPadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R2, user_id);
	}

	public void onRtUp(int user_id) {
		sendPadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R2, user_id);
	}
}
