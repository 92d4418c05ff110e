/*
 * Handles the JSON reply to a device_login request. On ret 0 it copies device and account fields
 * into UserConfig and GameActivity.m_GameInfo, broadcasts the new login token and reports to the
 * listener; other results become error codes. The loginToken originally sent decides the
 * follow-up: empty restarts the Gls connection once a new token is stored, while null connects,
 * rebuilds WifiHostService when the account changed, and registers push. Codes produced here are
 * 998 for an empty reply, 997 for unparseable or incomplete JSON, 9 when show_code_page is 1, and
 * otherwise the server's ret.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler implements ResultCallback {
    /**
     * State captured by doDeviceLogin; loginToken is the token that was sent, possibly null or
     * empty.
     */
    final UserConfig userInfo;
    final String loginToken;
    final Context context;
    final boolean isPurchase;
    final int costAmount;
    final RequestCallback listener;

    LoginResponseHandler(UserConfig userInfo, String loginToken, Context context, boolean isPurchase, int costAmount, RequestCallback listener) {
        this.userInfo = userInfo;
        this.loginToken = loginToken;
        this.context = context;
        this.isPurchase = isPurchase;
        this.costAmount = costAmount;
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        Logger.log("userinfo==>"+(result != null ? result.length() : 0)+" chars");
		// The literal text null counts as empty too; the listener gets 998 and nothing is stored.
		if(result == null || "null".equals(result) || "".equals(result)){
			if(listener != null)
				listener.onError(998, null);
        }else{
            try {
                JSONObject jsonObject = new JSONObject(result);
                int ret = jsonObject.getInt("ret");
                switch (ret) {
                    case 0:
                        // device must be present; without it JSONException is thrown and the
                        // result is 997.
                        JSONObject deviceJson = jsonObject.getJSONObject("device");
                        String newLoginToken = null;
                        // The token part is optional: if login_token is missing, the stored token
                        // stays and no broadcast is sent.
                        try{
                            newLoginToken = deviceJson.getString("login_token");
                            userInfo.setLoginToken(newLoginToken);
                            // Only an empty original token restarts the Gls connection here, after
                            // the new token is saved; a null token connects further below instead.
                            if("".equals(loginToken)){
                                GlsConnectManager.getInstance().stopConnection();
                                GlsConnectManager.getInstance().connectToGls(context);
                            }
                            Intent mIntent = new Intent("exit_client.cn.tellanor.client");
                            mIntent.putExtra("package_name", context.getPackageName());
                            mIntent.putExtra("logintoken", newLoginToken);
                            context.sendBroadcast(mIntent);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        try{

                            // Gls host and port are optional, and a missing gls object leaves the
                            // stored values unchanged.
                            JSONObject glsHostJson = deviceJson.getJSONObject("gls");
                            userInfo.setGls(glsHostJson.getString("host"));
                            userInfo.setGlsPort((glsHostJson.getInt("port")));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // From here the account object, the device id and the account's id,
                        // nickname, coin, email, phone, show_code_page and experience fields are
                        // required. A missing one throws JSONException, the fields already set
                        // stay saved, and the listener gets 997.
                        JSONObject accountJson = deviceJson.getJSONObject("account");


                        userInfo.setDeviceId(deviceJson.getInt("id"));

                        // Read before it is overwritten, so the account-switch check below can
                        // compare the old and new ids.
                        String previousUserId = userInfo.getUserId();
                        userInfo.setUserId(accountJson.getString("id"));

                        userInfo.setNickname(accountJson.getString("nickname"));

                        userInfo.setGiftCoin(accountJson.getInt("coin"));
                        userInfo.setEmail(accountJson.getString("email"));
                        userInfo.setPhone(accountJson.getString("phone"));
                        userInfo.setShowPage(accountJson.getInt("show_code_page"));

                        //经验值
                        userInfo.setExp(accountJson.getInt("exp"));
                        userInfo.setNextLevelExp(accountJson.getInt("next_lvl_exp"));
                        userInfo.setCurrExp(accountJson.getInt("curr_lvl_exp"));
                        // Bean, gold and VIP fields are optional; the first missing one skips the
                        // rest of this block.
                        try {
                            userInfo.setBean(accountJson.getInt("bean"));
                            userInfo.setGold(accountJson.getInt("gold"));
                            userInfo.setVipLevel(accountJson.getInt("vip_level"));
                            userInfo.setVipValidTime(accountJson.getLong("vip_valid_time"));
                            userInfo.setVipExpire(accountJson.getInt("is_vip_expire") == 1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (isPurchase) {
                            TellanorToast.makeText(context, String.format(context.getString(R.string.cost_money),costAmount), Toast.LENGTH_LONG).show();
                            // Compared before setLevel below overwrites the stored level, so the
                            // refresh broadcast goes out only when the purchase raised the level.
                            if (userInfo.getLevel() < accountJson.getInt("level")) {
                                //广播通知界面刷新游戏列表
                                Intent mIntent = new Intent("tellanor.fresh.gamelist");
                                mIntent.putExtra("level",accountJson.getInt("level"));
                                context.sendBroadcast(mIntent);
                            }
                        }
                        userInfo.setLevel(accountJson.getInt("level"));
                        userInfo.setAvatar(accountJson.getString("avatar"));

                        //把获得的账户信息保存到游戏信息中
                        GameActivity.m_GameInfo.account_id = Integer.parseInt(userInfo.getUserId());
                        Logger.log("account_id=======>"+userInfo.getUserId());
                        GameActivity.m_GameInfo.nickname = userInfo.getNickname();
                        GameActivity.m_GameInfo.left_gift_coin = userInfo.getGiftCoin();
                        GameActivity.m_GameInfo.left_bought_coin = userInfo.getBuyCoin();
                        // Only a login without a token connects to Gls here and rebuilds
                        // WifiHostService when the account id changed. A null previous id throws,
                        // the exception is caught, and the service is then left as it is.
                        if(loginToken == null){
                            GlsConnectManager.getInstance().connectToGls(context);
                            try{
                                //如果账号相同就不用初始化
                                if(!previousUserId.equals(accountJson.getString("id"))){
                                    // Stop the service, clear the singleton, then call getInstance
                                    // again to create a fresh service for the new account.
                                    WifiHostService.getInstance(context).stop();
                                    WifiHostService.instance = null;
                                    WifiHostService.getInstance(context);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        if(listener != null){
                            // show_code_page 1 reports error 9 instead of success, and the break
                            // leaves the switch, so push registration below is skipped.
                            if (userInfo.getShowPage() == 1) {
                                listener
                                        .onError(9, null);
                                break;
                            }

                            listener.onComplete();
                        }
                        //登录的时候用设备id注册推送
                        if(loginToken == null)
                            ClientUtils.registerPush(context, userInfo.getUuid());
                        break;
                    // -102 goes only to the listener; with no listener nothing is shown, unlike
                    // the default branch.
                    case -102:
                        if(listener != null){
                            listener
                                    .onError(ret, jsonObject.getString("msg"));
                        }
                        break;
                    default:
                        if(listener != null){
                            listener
                                    .onError(ret, jsonObject.getString("msg"));
                        }else{

                            // Without a listener, the error is shown through an ErrorDialog built
                            // from ret and msg.
                            new ErrorDialog(context, ret, jsonObject.getString("msg"));
                        }
                        break;
                }
            } catch (JSONException e) {
                // Any JSON failure after parsing began maps to 997, even when some fields were
                // already stored.
                if(listener != null){
                    listener
                            .onError(997, null);
                }
                e.printStackTrace();
            }
        }
    }
}
