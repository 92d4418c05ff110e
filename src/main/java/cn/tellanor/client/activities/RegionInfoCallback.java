package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

import com.alibaba.fastjson.JSON;
import org.json.JSONObject;

/**
 * Reply to region_info ({"ret":0,"region":{region keys}}) for the chosen server: an open region
 * is pinged on its speed-test address off the UI thread; a closed region or a failed request
 * sends the user to the server selection (flag 1).
 */
class RegionInfoCallback implements ResultCallback {

	static final int PING_COUNT = 5;
	static final int PING_TIMEOUT_MS = 2000;

	final WelcomeBaseActivity activity;
	final ServerEntity serverEntity;

	RegionInfoCallback(WelcomeBaseActivity activity, ServerEntity serverEntity) {
		this.activity = activity;
		this.serverEntity = serverEntity;
	}

	@Override
	public void onResult(String result) {
		Logger.log("region_info==>" + result);
		ServerEntity region = null;
		if (result != null && !"".equals(result) && !"null".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("ret") == 0) {
					region = JSON.parseObject(json.getJSONObject("region").toString(),
							ServerEntity.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (activity.isFinishing()) {
			return;
		}
		if (region == null || region.getStatus() != 1) {
			activity.handleResult(1);
		} else {
			// The region's game-server manager address may have moved since it was chosen.
			activity.userPrefs.setGsm(region.getGsm_addr());
			activity.userPrefs.setGsmPort(region.getGsm_port());
			new RegionInfoPingThread(activity, region.getSpeed_test_addr(),
					region.getSpeed_test_port()).start();
		}
	}
}
