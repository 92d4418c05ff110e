/*
 * Fills the version screen with the app name and the version label followed by the version code,
 * both read through AppInfoUtils when the activity is created.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.dangbei12.R;

/**
 * Shows the application's name and version (from the settings page).
 */
public class VersionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the findViewById lookups below find no views.
		setContentView(R.layout.activity_version);
		((TextView) findViewById(R.id.version_app_name_tv)).setText(AppInfoUtils.getAppName(this));
		((TextView) findViewById(R.id.version_code_tv)).setText(getString(
				R.string.version_label) + " " + AppInfoUtils.getVersionCode(this));
	}
}
