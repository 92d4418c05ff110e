package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.dangbei12.R;

/**
 * Downloads the new version from extra "url" and shows the progress; at 100% the package is
 * handed to the installer and the screen closes. Back is ignored while downloading.
 */
public class UpdateActivity extends Activity {

	/** Broadcast by the download thread: extra "progress" (percent as text) or "update_fail". */
	public static final String ACTION_UPDATE_PROGRESS = "tellanor.update.download.progress";

	TextView progressText;
	ProgressBar progressBar;
	boolean isDownloading = false;
	private UpdateProgressReceiver progressReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		progressText = (TextView) findViewById(R.id.update_progress_tv);
		progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
		progressBar.setMax(100);
		progressText.setText("0%");
		progressReceiver = new UpdateProgressReceiver(this);
		registerReceiver(progressReceiver, new IntentFilter(ACTION_UPDATE_PROGRESS));
		isDownloading = true;
		new UpdateDownloadThread(getApplicationContext(), getIntent().getStringExtra("url"),
				AppInfoUtils.getStoragePath(this) + "/update.apk").start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isDownloading) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(progressReceiver);
		super.onDestroy();
	}
}
