package cn.tellanor.client.activities;

import android.app.Application;

import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.UserConfig;

import java.util.UUID;

/**
 * The application: keeps the screen metrics and version code other screens read, and gives the
 * device a stable id the first time it runs.
 */
public class TellanorApplication extends Application {

	/** Written by the splash screen from the display metrics. */
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

	/** Sent to the queue server as the client version. */
	public static int appVersionCode;

	@Override
	public void onCreate() {
		super.onCreate();
		appVersionCode = AppInfoUtils.getVersionCode(this);
		// The device id is sent as "deviceid" with every request; "0" means none was made yet.
		UserConfig userConfig = UserConfig.getInstance(this);
		if ("0".equals(userConfig.getUuid())) {
			userConfig.setUuid(UUID.randomUUID().toString().replace("-", ""));
		}
	}
}
