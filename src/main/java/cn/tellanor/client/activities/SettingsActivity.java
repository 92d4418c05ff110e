package cn.tellanor.client.activities;

import android.app.Fragment;

/**
 * Settings screen for SettingsFragment (the player settings), with SecretSettingsActivity's key handling.
 */
public class SettingsActivity extends SecretSettingsActivity {

	@Override
	Fragment newFragment() {
		return new SettingsFragment();
	}
}
