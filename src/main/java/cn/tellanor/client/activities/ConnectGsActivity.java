/*
 * Shows the prompt and runs a countdown on the main thread's Handler. onCreate reads the extras,
 * shows the seconds left and posts mTick one second later. Each tick lowers mSecondsLeft and posts
 * itself again until the count reaches zero, and then it calls the same listener as the cancel
 * button. Back also goes through that listener, on key up, and onDestroy removes any tick still
 * queued.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.GlsNotify;

/**
 * "Your game is ready" prompt, opened when the queue server hands over a game server. Connect
 * starts the game (ConnectGsClickListener); cancel, Back or the end of the countdown give the
 * place up (ConnectCancelListener).
 * Extras: gsinfo (the game server), game_info (game name), connect_gs_content (prompt text),
 * connect_gs_deadtime (seconds to decide).
 */
public class ConnectGsActivity extends Activity {
	GlsNotify.GlsConnectGSInfo serverInfo;

	private TextView mCountDownTv;
	private int mSecondsLeft;
	private final Handler mHandler = new Handler();
	/**
	 * Does nothing once the screen is finishing, so a tick still queued after connect or cancel
	 * has no effect. For example, a deadtime of 3 shows 3, then 2, then 1, and the third tick
	 * reaches 0 and cancels without ever showing 0.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (isFinishing()) {
				return;
			}
			mSecondsLeft--;
			if (mSecondsLeft <= 0) {
				mCancelListener.onClick(null);
				return;
			}
			showSecondsLeft();
			mHandler.postDelayed(this, 1000);
		}
	};
	private ConnectCancelListener mCancelListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_gs);
		serverInfo = (GlsNotify.GlsConnectGSInfo) getIntent().getSerializableExtra("gsinfo");
		String gameName = getIntent().getStringExtra("game_info");
		String content = getIntent().getStringExtra("connect_gs_content");
		// Falls back to 30 when the extra is absent. A value of 1 or less still waits one tick,
		// then cancels.
		mSecondsLeft = getIntent().getIntExtra("connect_gs_deadtime", 30);

		((TextView) findViewById(R.id.connect_gs_game_tv)).setText(gameName == null ? "" : gameName);
		((TextView) findViewById(R.id.connect_gs_content_tv)).setText(content == null ? "" : content);
		mCountDownTv = (TextView) findViewById(R.id.connect_gs_countdown_tv);
		Button connectBtn = (Button) findViewById(R.id.connect_gs_ok_btn);
		connectBtn.setOnClickListener(new ConnectGsClickListener(this));
		mCancelListener = new ConnectCancelListener(this);
		findViewById(R.id.connect_gs_cancel_btn).setOnClickListener(mCancelListener);
		connectBtn.requestFocus();

		showSecondsLeft();
		mHandler.postDelayed(mTick, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only setContext is called here, with no tryRejoinQueue, so the queue server's notices
		// reach this prompt while it is in front.
		GlsConnectManager.getInstance().setContext(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The isFinishing check keeps a second Back during finishing from calling the cancel
			// listener twice.
			if (!isFinishing()) {
				mCancelListener.onClick(null);
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key down of Back is consumed as well, so the default Back handling never runs and Back
		// reaches only the cancel listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops a tick that is still queued from running after the screen is gone.
		mHandler.removeCallbacks(mTick);
		super.onDestroy();
	}

	private void showSecondsLeft() {
		mCountDownTv.setText(getString(R.string.connect_gs_countdown, mSecondsLeft));
	}
}
