/*
 * Runs a two-step account binding flow in one fragment container: step 0 shows
 * AccountBindFragment, and step 1 shows RegisterBindFragment built from the phone or account
 * choice passed to showBindStep. The "type" extra from the launching intent (1 phone, 2 mail, 3
 * change account, default 0) becomes registerType and is handed to both fragments. Back or pad
 * flag 8192 on step 1 hides the keyboard and returns to step 0.
 */
package cn.tellanor.client.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.tellanor.client.fragments.AccountBindFragment;
import cn.tellanor.client.fragments.RegisterBindFragment;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.dangbei12.R;

public class RegisterActivity extends BaseFragmentActivity {
	private int currentStep = 0;
	private AccountBindFragment registerStepFragment;
	private RegisterBindFragment registerBindFragment;

	private boolean phoneBind = false;
	private String account;
	// 1--bind phone;2-bind mail;3-change account
	private int registerType = 0;

	private void showStep(int step) {
		currentStep = step;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.register_layout);
		switch (step) {
		case 0:
			// The step-0 fragment is built once and reused, so it keeps the registerType read in
			// onCreate.
			if (registerStepFragment == null) {
				registerStepFragment = new AccountBindFragment(registerType);
			}
			fragment = registerStepFragment;
			break;
		case 1:
			// Rebuilt on every visit so it always carries the latest phoneBind and account values.
			registerBindFragment = new RegisterBindFragment(phoneBind,
					account, registerType);
			fragment = registerBindFragment;
			break;
		}
		transaction.replace(R.id.register_layout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	/**
	 * Entry point from step 0: stores the choice before showStep(1) reads it.
	 */
	public void showBindStep(boolean bindPhone, String account) {
		this.phoneBind = bindPhone;
		this.account = account;
		showStep(1);
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Must come before showStep, because the step-0 fragment is constructed with registerType.
		registerType = getIntent().getIntExtra("type", 0);
		showStep(currentStep);
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int cmdFlag = GamePadHolder.keyMap.get(padKeyCode);
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| cmdFlag == 8192) {
			// Any exception, for example a missing root view, is swallowed, and the key then falls
			// through to super.onKeyUp.
			try {
				if (currentStep != 0) {
					ClientUtils.hideKeyboard(this,
							registerBindFragment.getRootView().getWindowToken());
					showStep(0);
					return true;
				}
			} catch (Exception e) {

			}
		}

		// Stepping back consumes the key; otherwise super gets it (Back on step 0 closes the screen).
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReady() {
		
	}
}
