/*
 * Cancel button handler for ConnectGsActivity. It leaves the queue for one region, reports an
 * aborted connect result for the current GameClient.sequence to that same region, and then closes
 * the activity.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameClient;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.UserConfig;

import com.tellanor.clientcore.GlsConnect.ConnectGSResult;

class ConnectCancelListener implements View.OnClickListener {
	
	final ConnectGsActivity activity;
	
	ConnectCancelListener(ConnectGsActivity connectGsActivity) {
		this.activity = connectGsActivity;
	}

	@Override
	public void onClick(View v) {
		// The region starts as the server chosen in UserConfig and is replaced by serverInfo's
		// region when one is held, so both calls below use the same id.
		int regionId = UserConfig.getInstance(activity).getSelectServer();
		if (activity.serverInfo != null) {
			regionId = activity.serverInfo.s_RegionID;
		}
		
		GlsConnectManager.getInstance().leaveQueue(new int[]{regionId});
		GlsConnectManager.getInstance().tellResult(regionId, GameClient.sequence, ConnectGSResult.CGR_ABORT, -1);
		activity.finish();
	}

}
