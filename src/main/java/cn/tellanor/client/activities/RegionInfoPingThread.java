package cn.tellanor.client.activities;

/**
 * Pings the chosen region's speed-test port; pingServers blocks, so it runs on this thread and
 * ends in onReady either way.
 */
class RegionInfoPingThread extends Thread {

	final WelcomeBaseActivity activity;
	final String address;
	final int port;

	RegionInfoPingThread(WelcomeBaseActivity activity, String address, int port) {
		this.activity = activity;
		this.address = address;
		this.port = port;
	}

	@Override
	public void run() {
		activity.pingServers(address, port, RegionInfoCallback.PING_COUNT,
				RegionInfoCallback.PING_TIMEOUT_MS);
	}
}
