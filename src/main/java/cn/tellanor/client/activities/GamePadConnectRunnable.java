package cn.tellanor.client.activities;

/**
 * Reconnects this device, used as a game pad, to the chosen box (run on its own thread).
 */
class GamePadConnectRunnable implements Runnable {
	final GameHandleKeyListener listener;

	GamePadConnectRunnable(GameHandleKeyListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.connectGamePad();
	}
}
