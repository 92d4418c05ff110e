package cn.tellanor.client.activities;

import android.app.Activity;

import cn.tellanor.client.utils.GlsConnectManager;

/**
 * Base of the plain screens: the screen in front receives the queue server's notices (and
 * rejoins a queue left pending), and page visits are counted for analytics.
 */
public class BaseActivity extends Activity {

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
}
