package cn.tellanor.client.activities;

/**
 * Opens the in-game menu (L2 + BACK on a pad); posted to the UI thread.
 */
class GameMenuRunnable implements Runnable {
	final GameActivity activity;

	GameMenuRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showConfig();
	}
}
