/*
 * Shows SecretSettingsFragment in the content area of a PreferenceActivity and makes it usable
 * with a gamepad. handleKey, shared by onKeyDown and onKeyUp, consumes every gamepad button and
 * re-dispatches the mapped flags as Enter or Back with the same down or up action. onCreate also
 * stores the InputMethodManager in a public static field.
 */
package cn.tellanor.client.activities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import cn.tellanor.client.utils.Logger;

public class SecretSettingsActivity extends PreferenceActivity {
	/**
	 * Filled in onCreate; until then it is null.
	 */
	public static InputMethodManager inputMethodManager = null;
	// Gamepad buttons: flag 4096 acts as Enter, flag 8192 as Back
	private boolean handleKey(KeyEvent event) {
		// Any key whose pad code lies in BUTTON_A..BUTTON_MODE or BUTTON_1..BUTTON_16 is consumed
		// even when its flag is neither 4096 nor 8192; all other keys return false and reach
		// super.
		boolean isHandle = true;
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int action = event.getAction();
         Logger.debug("SettingsActivity.handleKey", "onKey. keycode: "+ event.getKeyCode()+" scancode: "+ event.getScanCode());
		if (padKeyCode >= KeyEvent.KEYCODE_BUTTON_A && padKeyCode <= KeyEvent.KEYCODE_BUTTON_MODE || padKeyCode >= KeyEvent.KEYCODE_BUTTON_1 && padKeyCode <= KeyEvent.KEYCODE_BUTTON_16) {
			// Down and up are forwarded separately so the synthesized Enter or Back keeps the same
			// press and release pairing.
			int keyFlag = GamePadHolder.keyMap.get(padKeyCode);

			if (keyFlag == 4096) {
				if(action == KeyEvent.ACTION_DOWN){
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				}else if(action == KeyEvent.ACTION_UP){
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
				}
			}else if(keyFlag == 8192) {
				if(action == KeyEvent.ACTION_DOWN){
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}else if(action == KeyEvent.ACTION_UP){
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				}
			}
		} else {
			isHandle = false;
		}
		return isHandle;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, newFragment())
				.commit();
		// Static, so code outside this activity can reach the input method service.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** The preference screen shown: SettingsActivity shows SettingsFragment. */
	Fragment newFragment() {
		// A new fragment each call; onCreate replaces the content with it, also when the activity
		// is recreated.
		return new SecretSettingsFragment();
	}

	@Override
	public boolean onKeyDown(int action, KeyEvent event) {
		// The parameter named action is the key code passed by the framework; handleKey reads the
		// event itself.
		if(!handleKey(event)) { 
			return super.onKeyDown(action, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int action, KeyEvent event) {
		if(!handleKey(event)) { 
			return super.onKeyUp(action, event);
		}
		return true;
	}
}
