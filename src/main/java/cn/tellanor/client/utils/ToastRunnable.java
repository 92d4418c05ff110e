/*
 * Shows an IM notice's toast on the UI thread. s_Notify is parsed as JSON and its toast field is
 * shown for a long duration; invalid JSON or a missing key is only logged.
 */
package cn.tellanor.client.utils;

import android.widget.Toast;

import com.tellanor.clientcore.GlsNotify;

import org.json.JSONException;
import org.json.JSONObject;

class ToastRunnable implements Runnable {
	final GlsConnectManager manager;
	final GlsNotify.Gls_Notify notify;
	
	ToastRunnable(GlsConnectManager manager, GlsNotify.Gls_Notify notify) {
		this.manager = manager;
		this.notify = notify;
	}
	
	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(notify.s_Notify);
			String toast = jsonObject.getString("toast");
			TellanorToast.makeText(manager.context, toast, Toast.LENGTH_LONG)
			.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
