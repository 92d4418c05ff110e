package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.SocketClient;
import cn.tellanor.client.view.GamePadView;
import cn.tellanor.dangbei12.R;

/**
 * This device as a game pad for another box: a full-screen on-screen pad whose buttons and sticks
 * go over TCP (SocketClient) to the box chosen on the TV assistant screen, whose address comes in
 * the extras "ip" and "port". The pad's switch button closes the screen.
 */
public class GameHandleActivity extends Activity {
	static final int DEFAULT_PORT = 9527;

	SocketClient gamePadClient = SocketClient.getInstance();
	private String mIp;
	private int mPort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_handle);
		mIp = getIntent().getStringExtra("ip");
		mPort = getIntent().getIntExtra("port", DEFAULT_PORT);
		FrameLayout padLayout = (FrameLayout) findViewById(R.id.game_handle_layout);
		padLayout.addView(new GamePadView(this, new GameHandleKeyListener(this)));
		if (!gamePadClient.isConnected()) {
			connectGamePad();
		}
	}

	/**
	 * (Re)connects to the chosen box; the connection is made in the background, so a button
	 * pressed meanwhile is lost.
	 */
	void connectGamePad() {
		if (mIp == null || mIp.length() == 0) {
			Logger.error("GameHandleActivity", "no device address to connect to");
			return;
		}
		gamePadClient.connect(mIp, mPort);
	}
}
