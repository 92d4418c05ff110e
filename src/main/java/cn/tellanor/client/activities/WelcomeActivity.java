package cn.tellanor.client.activities;

/**
 * The launcher: the splash screen of WelcomeBaseActivity. Once startup is ready it opens the main
 * screen, or the server selection when no reachable server is chosen.
 */
public class WelcomeActivity extends WelcomeBaseActivity {

	/** Hides the save market page in the save manager. */
	public static boolean hideSaveMarket = false;

	/** Hides the tip shown after an in-game payment succeeded. */
	public static boolean hidePaySuccessTip = false;

	/** Platform account and nickname sent with the device login on the gala channel. */
	public static String platformAccount = "";
	public static String platformNickname = "";

	@Override
	public boolean isUpdateRequired() {
		return false;
	}

	/**
	 * May be called from the ping thread, so the next screen is opened on the UI thread.
	 */
	@Override
	public void onReady() {
		runOnUiThread(new WelcomeNextRunnable(this));
	}
}
