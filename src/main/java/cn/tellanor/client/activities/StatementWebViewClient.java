/*
 * Handles key events in the statement web page. Keys are mapped through GamePadHolder.keyMap. A
 * key-up of symbol 8192 or 32, or of the Back key, closes the activity. Symbol 4096 is re-sent as
 * DPAD_CENTER, and other keys get the default WebViewClient handling.
 */
package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StatementWebViewClient extends WebViewClient {
	
	final StatementActivity activity;
	
	StatementWebViewClient(StatementActivity statementActivity) {
		this.activity = statementActivity;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		boolean isHandled = true;
		int symbol = GamePadHolder.getKeyCode(event);
		symbol = GamePadHolder.keyMap.get(symbol);
		if (event.getAction() == KeyEvent.ACTION_UP &&
			(symbol == 8192 ||
			symbol == 32 ||
			event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK)) {
			activity.finish();
		} else if (symbol == 4096) {
			activity.sendKeyEvent(event.getAction(), android.view.KeyEvent.KEYCODE_DPAD_CENTER, 0);
		} else {
			isHandled = super.shouldOverrideKeyEvent(view, event);
		}
		return isHandled;
	}

}
