package cn.tellanor.client.activities;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

import org.json.JSONObject;

/**
 * Reply to pid_logo ({"ret":0,"logo":"url"}): shows the channel logo, or goes straight on to the
 * region check when there is none or the request failed.
 */
class PidLogoCallback implements ResultCallback {

	final WelcomeBaseActivity activity;

	PidLogoCallback(WelcomeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Logger.log("pid_logo==>" + result);
		String logo = "";
		if (result != null && !"".equals(result) && !"null".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("ret") == 0) {
					logo = json.optString("logo", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (activity.isFinishing()) {
			return;
		}
		activity.mPidLogoUrl = logo;
		// showPidLogo continues with requestRegionInfo when the url is empty.
		activity.showPidLogo();
	}
}
