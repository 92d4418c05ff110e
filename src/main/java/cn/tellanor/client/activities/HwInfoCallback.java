package cn.tellanor.client.activities;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.UserConfig;

import org.json.JSONObject;

/**
 * Reply to the hardware report: once the server accepted it (ret 0) it is not sent again.
 */
class HwInfoCallback implements ResultCallback {

	final WelcomeBaseActivity activity;

	HwInfoCallback(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Logger.log("hwinfo==>" + result);
		if (result == null || "".equals(result) || "null".equals(result)) {
			return;
		}
		try {
			if (new JSONObject(result).getInt("ret") == 0) {
				UserConfig.getInstance(activity).setReport(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
