package cn.tellanor.client.fragments;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * The keyboard's action key (or Enter) in the account field submits the account.
 */
class AccountEditorActionListener implements OnEditorActionListener {

	final AccountBindFragment owner;

	AccountEditorActionListener(AccountBindFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			// the matching key up of an Enter already handled
			return true;
		}
		owner.submitAccount();
		return true;
	}
}
