/*
 * Turns the game-detail reply into a start-game prompt. On ret 0 it stores the parsed game in the
 * static GameDetailActivity.currentGame, builds coin and gold price strings with icon spans, and
 * fills and shows ClientUtils.loadingDialog with StartGameClickListener and CancelClickListener,
 * which read currentGame and this object's activity. An empty, null or "null" reply shows error
 * 998, a reply that org.json cannot read shows 997, and any other ret shows the server's message.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadGameInfoCallback implements ResultCallback {
	
	final Drawable coinIcon;
	final Drawable goldIcon;
	final Activity activity;
	
	LoadGameInfoCallback(Drawable coinIcon, Drawable goldIcon, Activity activity) {
		this.coinIcon = coinIcon;
		this.goldIcon = goldIcon;
		this.activity = activity;
	}


	@Override
	public void onResult(String result) {
		Logger.log("街机游戏详细返回值 ..." + result);
		if(result == null || "null".equals(result) || "".equals(result)) {
			new ErrorDialog(activity, 998);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int ret = jsonObject.getInt("ret");
			switch(ret) {
				case 0 :
					// 请求成功, 此时拿到后台游戏详情, 弹出dialog提示
					GameDetailActivity.currentGame = JSON.parseObject(jsonObject.getJSONObject("game").toString(), GameDetailEntity.class);
					if(GameDetailActivity.currentGame.getChargepoints() != null && GameDetailActivity.currentGame.getChargepoints().size() > 0) {
						// The game's coin price becomes the first charge point's coin when there
						// is one, and is left as parsed otherwise.
						GameDetailActivity.currentGame.setCoin(GameDetailActivity.currentGame.getChargepoints().get(0).getCoin());
					}
					ImageSpan coinSpan = new ImageSpan(coinIcon, ImageSpan.ALIGN_BASELINE);
					ImageSpan goldSpan = new ImageSpan(goldIcon, ImageSpan.ALIGN_BASELINE);
					List<ChargePointsEntity> pointsList = GameDetailActivity.currentGame.getChargepoints();
					String coinTip = "";
					String goldTip = "";
					if(pointsList != null) {
						// Each charge point overwrites the tips, so only the last point with a
						// coin price and the last with a gold price are shown.
						for(int i=0; i<pointsList.size(); i++) {
							ChargePointsEntity cp = pointsList.get(i);
							if(-1 != cp.getCoin()) {
								// The leading C and G are the characters the icon spans below draw
								// over; a price of 0 shows the arcade_coin_lab2 text in place of a
								// number.
								coinTip = "C" + cp.getCoin();
								if(cp.getCoin() == 0) {
									coinTip = "C" + activity.getString(R.string.arcade_coin_lab2);
								}
							}
							if(-1 != cp.getGold()) {
								if(-1 != cp.getCoin()) {
									// The Java literal is a single backslash, separating the
									// prices when a point has both; e.g. coin 5 and gold 10 give
									// C5\ and G10.
									coinTip += "\\";
								}
								goldTip = "G" + cp.getGold();
								if(cp.getGold() == 0) {
									goldTip = "G" + activity.getString(R.string.arcade_coin_lab2);
								}
							}
						}
					}
					SpannableString coinSp = new SpannableString(coinTip);
					SpannableString goldSp = new SpannableString(goldTip);
					// The span covers only the first character, and an empty tip is skipped
					// because a span past its end would throw.
					if(coinTip.length() > 0) {
						coinSp.setSpan(coinSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if(goldTip.length() > 0) {
						goldSp.setSpan(goldSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					ClientUtils.loadingDialog.showRichDialog(activity.getString(R.string.arache_dialog_title), 
						activity.getString(R.string.arache_dialog_tips),
						coinSp, goldSp, activity.getString(R.string.arache_dialog_tips2), 
						new StartGameClickListener(this), activity.getString(R.string.startgame),
						new CancelClickListener(this), activity.getString(R.string.dialog_cancel));
					// showRichDialog only rebuilds the content, so the dialog has to be shown
					// explicitly.
					ClientUtils.loadingDialog.show();
					break;
				default :
					new ErrorDialog(activity, ret, jsonObject.getString("msg"));
					break;
			}
		}catch(JSONException e) {
			new ErrorDialog(activity, 997);
			e.printStackTrace();
		}
	}
	
}
