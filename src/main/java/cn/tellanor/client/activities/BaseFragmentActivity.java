package cn.tellanor.client.activities;

import android.app.Instrumentation;
import android.os.Bundle;

import cn.tellanor.client.utils.GlsConnectManager;

/**
 * Base of the screens built from support fragments: like BaseActivity it hands the queue
 * server's notices to the screen in front, and it can inject key events (a gamepad A turned
 * into DPAD_CENTER, for example) through Instrumentation on a worker thread.
 */
public abstract class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {

	public Instrumentation instrumentation;

	public abstract void onReady();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instrumentation = new Instrumentation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlsConnectManager.getInstance().setContext(this);
		GlsConnectManager.getInstance().tryRejoinQueue(this);
		try {
			com.umeng.a.a.a_2.a(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			com.umeng.a.a.a_2.b(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Injects one key event as if from a joystick (device id deviceOffset - 12345, which marks it
	 * as synthetic). sendKeySync may not run on the UI thread, so a thread sends it.
	 */
	public void sendKeyEvent(int action, int keyCode, int deviceOffset) {
		new KeySenderThread(this, action, keyCode, deviceOffset).start();
	}

	/**
	 * Whether a request is in progress that a key must not interrupt. These screens run their
	 * requests behind the modal loading dialog, which takes the keys itself, so never.
	 */
	public boolean isBusy() {
		return false;
	}

	/**
	 * Called by BitrateVisibleReceiver when the bitrate display changes; these screens show no bitrate.
	 */
	public void setBitrateVisible() {
	}
}
