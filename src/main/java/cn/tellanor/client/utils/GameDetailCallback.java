/*
 * Handles the game-detail reply that GlsConnectManager requests when a GS connect notice names a
 * game it has no details for. On ret 0 it stores the parsed game, then opens the GS connect screen
 * with the held connect info; any other ret shows an error dialog.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.entity.GameDetailEntity;

import com.tellanor.clientcore.GlsNotify;
import com.json.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GameDetailCallback implements ResultCallback {
	final GlsConnectManager manager;
	final GlsNotify.GlsConnectGSInfo info;
	
	GameDetailCallback(GlsConnectManager manager,
			GlsNotify.GlsConnectGSInfo info) {
		this.manager = manager;
		this.info = info;
	}
	
	@Override
	public void onResult(String result) {
		// A null reply, the text "null" and an empty reply all show code 998. JSON without ret,
		// game or msg throws and shows 997.
		if(result !=null && !"null".equals(result) && !"".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");
				switch (ret) {
				case 0:
					JSONObject gameObject = object.getJSONObject("game");
					GameDetailActivity.currentGame = JsonUtil.fromJson(gameObject.toString(), GameDetailEntity.class);
					manager.startConnectGsActivity(info);
					break;

				default:
					new ErrorDialog(manager.context, ret, object.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				//数据错误
				new ErrorDialog(manager.context, 997);
				e.printStackTrace();
			}
		}else{
			//网络错误
			new ErrorDialog(manager.context, 998);
		}
	}
}
