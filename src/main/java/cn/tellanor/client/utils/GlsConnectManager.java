/*
 * Keeps one shared GLS client session and turns its callbacks into app state, broadcasts and
 * screen changes. connectToGls builds a static connection description from the stored user config
 * and starts it on a GlsStartThread. A failed start or an IO_DISCONNECT event goes through
 * scheduleReconnect to ReconnectHandler, which stops and restarts the session up to
 * maxReconnectTimes. startQueueing shows a waiting dialog and runs joinQueue on a JoinQueueThread,
 * and OnPostMessage applies the server's answers to the static fields of LineUpActivity and
 * GsConnectConfig.params. Most message branches cast context to Activity, so it must hold an
 * Activity while GLS messages arrive.
 */
package cn.tellanor.client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import cn.tellanor.client.activities.ConnectGsActivity;
import cn.tellanor.client.activities.DialogHandler;
import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;

import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GlsConnectManager implements GlsNotify {
	
	/**
	 * Static so the worker threads reach them through the class. glsConnect is created once and
	 * reused across reconnects, while description is rebuilt on every connectToGls.
	 */
	static GlsConnect.Description description;
	static GlsConnect glsConnect;
	private static UserConfig userInfo;
	/**
	 * Starts true. GlsStartThread sets it false on a successful start and true on a failed one,
	 * and IO_DISCONNECT sets it true.
	 */
	boolean glsDisconnected = true;
	private static GlsConnectManager instance = null;
	
	/**
	 * Lazily creates the shared manager. stopConnection clears instance, so the next call after a
	 * stop builds a fresh manager; callers holding the old reference keep using the old one.
	 */
	public static GlsConnectManager getInstance(){
		if(instance == null){
			instance = new GlsConnectManager();
		}
		return instance;
	}
	/**
	 * ReconnectHandler stops reconnecting after this many counted attempts and shows a toast
	 * instead.
	 */
	final int maxReconnectTimes = 10;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of whichever thread constructs the
	 * manager, so reconnect messages run on that thread.
	 */
	Handler handler = new ReconnectHandler(this);
	/**
	 * Counts reconnect attempts. ReconnectHandler increments it and a successful start resets it
	 * to 0; it also scales the delay in scheduleReconnect.
	 */
	int reconnectCount = 0;
	private int reconnectDelay = 3000;
	/**
	 * JoinQueueThread sets it when the join call returns 0. While it is non-null, a successful
	 * JOIN_QUEUE_RESULT does not open the line-up screen itself; a GS connect notice cancels and
	 * clears it.
	 */
	public Timer queueTimer;
	Context context;
	
	
	/**
	 * Gate for startLineUpActivity. A call while it is false only arms it, and a later call opens
	 * the screen. A successful join sets it true, and a failed join resets it to false.
	 */
	private boolean canStartLineUp = false;
	public void setContext(Context context) {
		this.context = context;
	}
	/**
	 * Set by joinQueue. Until then postUiMessage drops every message.
	 */
	private DialogHandler uiHandler;
	/**
	 * Static and only overwritten by startQueueing with a non-null value, so a null argument keeps
	 * the previous game's info.
	 */
	private static String gameInfo;
	
	/**
	 * Last connect info passed to startConnectGsActivity. tryRejoinQueue reuses its game, mode,
	 * payment, save and serial ids.
	 */
	public static GlsNotify.GlsConnectGSInfo connectGsInfo;
	public GameDialog waitDialog;
	private int gameId;
	/**
	 * Holds the latest region detail whose s_Code was 0.
	 */
	public GlsNotify.GlsOneRegionDetail regionDetail;
	
	/**
	 * When true, tryRejoinQueue joins the queue again once and clears it.
	 */
	public static boolean pendingRejoin = false;
	
	/**
	 * This returns early when the token or the user id is empty. A user id that does not parse
	 * makes parseInt throw out of this method.
	 */
	public void connectToGls(Context context){
		
		this.context = context;
		// Kept in a static field so later callbacks, such as the GS connect branch, read the same
		// user config.
		userInfo = UserConfig.getInstance(this.context);
		
		if("".equals(userInfo.getLoginToken()) || "".equals(userInfo.getUserId())){
			return;
		}
		
		description = new GlsConnect.Description();
		description.GlsAddress = userInfo.getGls();
		// The port is narrowed to short, so a value above 32767 wraps to a negative number.
		description.GlsPort = (short) userInfo.getGlsPort();
		description.AccountID = Integer.parseInt(userInfo.getUserId());
		description.NickName = userInfo.getNickname();
		description.DeviceUUID = userInfo.getUuid();
		description.LoginToken = userInfo.getLoginToken();
		description.ClientVersion = TellanorApplication.appVersionCode;
		if(glsConnect == null)
		glsConnect = new GlsConnect();
		// GlsStartThread reads the static description and glsConnect, so both must be assigned
		// before start().
		new GlsStartThread(this).start();//连接Gls
	}
	
	
	
	
	
	
	/**
	 * Runs on JoinQueueThread. It records the first region as current, so regionIDs must not be
	 * empty, and copies user and game fields into GsConnectConfig.params for a later GS
	 * connection. It returns the JoinQueue code, which JoinQueueThread acts on; glsConnect must
	 * already exist.
	 */
	public int joinQueue(int[] regionIDs,final int gameID,final int gamePackID,final Common.Game_Mode gameMode,final Common.Game_Payment payMent,int version,int  tSaveID,int tSerialID,final UserConfig userInfo,final DialogHandler handler){
		Logger.logWithTag("DEV", "tSaveID==?"+tSaveID+"    tSerialID==>"+tSerialID);
		
		LineUpActivity.currentRegionId = regionIDs[0];
		this.uiHandler = handler;
		// A non-numeric user id leaves the previous AccountID in place instead of aborting the
		// join.
		try {
			GsConnectConfig.params.AccountID = Integer.parseInt(userInfo.getUserId());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		GsConnectConfig.params.Client_Type = Common.ClientType.MOBILE_ANDROID_PAD;
		GsConnectConfig.params.ClientVersion = version;
		GsConnectConfig.params.DeviceUUID = userInfo.getUuid();
		GsConnectConfig.params.GameMode = gameMode;
		GsConnectConfig.params.GamepackID = gamePackID;
		GsConnectConfig.params.LoginToken = userInfo.getLoginToken();
		GsConnectConfig.params.NickName = userInfo.getNickname();
		GsConnectConfig.params.GameID = gameID;
		return glsConnect.JoinQueue(regionIDs,gameID, gamePackID, gameMode, payMent, tSaveID, tSerialID);
	}

	/**
	 * Dismisses the waiting dialog, then asks the server to leave; the LEAVE_QUEUE_RESULT branch
	 * does the rest of the cleanup. glsConnect must already exist.
	 */
	public void leaveQueue(int[] regionIds) {
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.dismissWithAnim();
		}
		glsConnect.LeaveQueue(regionIds);
	}

	public void requestRegionDetail(int regionId){
		if(glsConnect != null)
		glsConnect.RequestRegionDetail(regionId);
	}
	
	/**
	 * With no connection this changes nothing; otherwise it clears the singleton before stopping.
	 */
	public void stopConnection(){
		if(glsConnect != null){
			instance = null;
			glsConnect.Stop();
		}
	}
	public void tellResult(int errorCode ,int regionId ,GlsConnect.ConnectGSResult gsResult,int gameId){
		if(glsConnect!= null)
		glsConnect.TellResult(errorCode,regionId,gsResult,gameId);
	}
	/**
	 * Stores the game id and info and rebinds context. It then shows a waiting dialog, whose
	 * dismissal clears waitDialog through LineUpDismissListener, and hands the join call to a
	 * JoinQueueThread so the network call runs off the calling thread.
	 */
	public void startQueueing(String gameInfo,int[] regionids,
			final int gameId, final int gamepackId,
			final Common.Game_Mode gameMode, final Common.Game_Payment payMent,
			int version, int tSaveID, int tSerialID,
			UserConfig userInfo, DialogHandler handler,Context context) {
		
		this.gameId = gameId;
		if(gameInfo != null){
			GlsConnectManager.gameInfo = gameInfo;
		}
			this.context = context;
			waitDialog = new GameDialog(this.context);
			waitDialog.showLoading(this.context.getString(R.string.lineup_tips));
			waitDialog.setOnDismissListener(new LineUpDismissListener(this));
			
			// A failure to show the dialog is only logged, so the join still starts.
			try {
				waitDialog.showWithAnim();
			} catch (Exception e) {
				e.printStackTrace();
			}
			new JoinQueueThread(this, tSaveID, tSerialID, regionids, gameId,
					gamepackId, gameMode, payMent, version, userInfo, handler,
					gameInfo).start();
			
			
			
	}
	@Override
	public void OnPostMessage(MSG_DATA_TYPE msgCode, Object data) {
			
		// Each branch checks the payload type with instanceof before casting, so a payload of
		// another type is ignored.
		switch (msgCode) {
		case IO_DISCONNECT:
			glsDisconnected = true;
			Logger.log("IO_DISCONNECT...");
			// Message type 0 with arg1 1 goes to the DialogHandler. If the last start succeeded,
			// reconnectCount is 0 and the retry is scheduled with 0 ms delay.
			postUiMessage("重连GLS。。。。", 0, 1);//断开连接
			
			scheduleReconnect();
			if(data instanceof String){
			}
			break;
		case RESPONSE_ALLREGIONSTATUS:
			Logger.log("RESPONSE_ALLREGIONSTATUS...");
			if(data instanceof GlsNotify.GlsAllRegionStatus){
				GlsNotify.GlsAllRegionStatus regionStatus = (GlsNotify.GlsAllRegionStatus) data;
			}
			break;
		case RESPONSE_REGIONDETAIL:
			Logger.log("RESPONSE_REGIONDETAIL...");
			if(data instanceof GlsNotify.GlsOneRegionDetail){
				GlsNotify.GlsOneRegionDetail regionDetail = (GlsNotify.GlsOneRegionDetail) data;
				// Only code 0 replaces the stored detail and broadcasts
				// refresh_server_status_action. Other codes show s_Desc and the code as message
				// type 1.
				if(regionDetail.s_Code == 0){
					getInstance().regionDetail = regionDetail;
					Logger.log("temp===>" + regionDetail.toString());
					
					GlsNotify.GlsRegionStatus sRegionStatus = regionDetail.s_RegionStatus;
					Intent it = new Intent("refresh_server_status_action");
					context.sendBroadcast(it);
				}else{
					postUiMessage(regionDetail.s_Desc+" errorCode:"+regionDetail.s_Code, 1, 1);
					
				}
			}
			break;
		case JOIN_QUEUE_RESULT:
			Logger.log("JOIN_QUEUE_RESULT...");
			if(data instanceof Common.ResultMessage){
				Common.ResultMessage resultMessage = (Common.ResultMessage) data;
				if(resultMessage != null){
					if(resultMessage.s_Code == 0){
						LineUpActivity.notInQueue = false;
						canStartLineUp = true;
						// Skipped when JoinQueueThread has already set queueTimer. gameInfo must
						// have been set by an earlier startQueueing.
						if(queueTimer == null && gameInfo != null){
							startLineUpActivity(gameId,gameInfo);
						}
						Logger.log("加入队列成功===》"+resultMessage.s_Desc);
						
						postUiMessage(context.getString(R.string.join_success), 0, 1);
					}else{
						Logger.log("加入队列失败===>"+resultMessage.s_Desc+" ret="+resultMessage.s_Code);
						canStartLineUp = false;
						//加入队列失败 显示失败原因
						if(!((Activity)context).isFinishing() && waitDialog != null && waitDialog.isShowing()){
							try {
								waitDialog.dismissWithAnim();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						postUiMessage(resultMessage.s_Desc + " errorCode:" + resultMessage.s_Code, 1, 1);
					}
				}
			}
			break;
		case LEAVE_QUEUE_RESULT:
			Logger.log("LEAVE_QUEUE_RESULT...");
			if (data instanceof Common.ResultMessage) {
				Common.ResultMessage resultMessage = (Common.ResultMessage) data;
				if(resultMessage.s_Code == 0){
					//成功退出队列 停止排队后台服务
					LineUpActivity.notInQueue  = true;
					LineUpActivity.currentRegionId = -1;
					postUiMessage(context.getString(R.string.level_queue_success), 0, 1);
					if(GameDialog.timer != null)
					GameDialog.timer.cancel();
					
					final Intent intent = new Intent(context, LineUpTipsServer.class);
					context.stopService(intent);
					
					
				}else{
					postUiMessage(resultMessage.s_Desc +" code:" + resultMessage.s_Code, 0, 1);
				}
			}
			
			
			break;
		case NOTIFY_CONNECT_GS:
			// 直接连上GS开始游戏
			
			Logger.log("NOTIFY_CONNECT_GS..."+((Activity)context).getClass().getName()+"---"+GameActivity.class.getName());
			
			if (data instanceof GlsNotify.GlsConnectGSInfo) {
				
				// Class names are compared exactly, so only these two screens suppress the notice,
				// not subclasses of them.
				if(((Activity)context).getClass().getName().equals(GameActivity.class.getName()) || ((Activity)context).getClass().getName().equals(WelcomeActivity.class.getName())){
					Logger.logWithTag("DEV", "在欢迎页或游戏中出现连接GS请求时忽略。。。。");
					return;
				}
				
				GlsNotify.GlsConnectGSInfo connectInfo = (GlsNotify.GlsConnectGSInfo) data;
				
				if (connectInfo != null) {
					Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); // 震动
					// The pattern alternates off and on times: 200 ms pause, 800 ms vibrate,
					// twice. A repeat index of -1 plays it once.
					vibrator.vibrate(new long[] { 200, 800, 200, 800 }, -1);

					// 接到通知 后台服务不需要
					if (queueTimer != null) {
						queueTimer.cancel();
						queueTimer = null;
					}

					// 接到通知 排队页面不需要
					if (null != waitDialog && waitDialog.isShowing()) {
						waitDialog.dismissWithAnim();
					}

					Logger.log("gsinfo===>" + connectInfo.toString());
					
					
					//设置链接gs时需要的信息
					GsConnectConfig.params.GsmID = connectInfo.s_GSMID;
					GsConnectConfig.params.GsmToken = connectInfo.s_GSMToken;
					GsConnectConfig.params.GsServerAddr = connectInfo.s_GSIP;
					GsConnectConfig.params.GsServerTcpPort = (short) connectInfo.s_GSTCPPort;
					GsConnectConfig.params.GsServerUdpPort = (short) connectInfo.s_GSUDPPort;
					GsConnectConfig.params.VideoFps = (short) GameActivity.m_GameInfo.game_fps;
					GsConnectConfig.params.VideoHeight = (short) GameActivity.m_GameInfo.video_height;
					GsConnectConfig.params.VideoWidth = (short) GameActivity.m_GameInfo.video_width;
					
					GsConnectConfig.params.SaveID = connectInfo.s_SaveID;
					GsConnectConfig.params.SerialID = connectInfo.s_SerialID;
					
					GsConnectConfig.params.GameID = connectInfo.s_GameID;
					GsConnectConfig.params.GameMode = connectInfo.s_GameMode;
					GsConnectConfig.params.Payment = connectInfo.s_Payment;
					
					GsConnectConfig.gsId = connectInfo.s_GSID;
					//设置链接gs时需要的信息  -------------> 结束
					
					
					//设置链接GS需要的变量
					try {
						GsConnectConfig.params.AccountID = Integer.parseInt(userInfo.getUserId());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					GsConnectConfig.params.Client_Type = Common.ClientType.MOBILE_ANDROID_PAD;
					GsConnectConfig.params.ClientVersion = AppInfoUtils.getClientVersion(context);
					GsConnectConfig.params.DeviceUUID = userInfo.getUuid();
					GsConnectConfig.params.LoginToken = userInfo.getLoginToken();
					GsConnectConfig.params.NickName = userInfo.getNickname();
					
					//根据gameID 获取到GamepackID等信息
					if(GameDetailActivity.currentGame == null || GameDetailActivity.currentGame.getGame_id() != connectInfo.s_GameID){
						//然后连接GsActivity
						requestRegionDetail(userInfo.getSelectServer());
						AjaxParams params = new AjaxParams();
						String urlStr = ConStantUrl.getInstance(context).getUrl();
						params.put("m", "GameList");
						params.put("a", "game_info");
						params.put("deviceid", userInfo.getUuid());
						params.put("logintoken", userInfo.getLoginToken());
						params.put("gameid", connectInfo.s_GameID+"");
						new HttpTask(context, urlStr, params, true, new GameDetailCallback(this, connectInfo)).execute();
					}else{
						startConnectGsActivity(connectInfo);
					}
				}
			}

			break;
		case NOTIFY_INFORMATION:
			if (data instanceof GlsNotify.Gls_Notify) {
				GlsNotify.Gls_Notify notify = (GlsNotify.Gls_Notify) data;
				Logger.log("NOTIFY_INFORMATION..." + notify.toString());
				// Type 1 carries the user's profile as JSON. The setters run in order, so a
				// missing key throws after the earlier fields are already written.
				switch (notify.s_Type) {
				case 1:

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(notify.s_Notify);
						UserConfig mUserConfig = UserConfig
								.getInstance(context);
						mUserConfig.setUserId(jsonObject.getString("id"));
						mUserConfig.setNickname(jsonObject
								.getString("nickname"));
						mUserConfig.setLevel(jsonObject.getInt("level"));
						mUserConfig.setExp(jsonObject.getInt("exp"));
						mUserConfig.setPhone(jsonObject
								.getString("bind_phone"));
						mUserConfig.setEmail(jsonObject
								.getString("bind_email"));
						mUserConfig.setBean(jsonObject.getInt("bean"));
						mUserConfig.setGiftCoin(jsonObject
								.getInt("gift_coin_num"));
						mUserConfig.setGold(jsonObject.getInt("gold"));

					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 2:// 保存存档(上传存档)成功
					
					Intent intent = new Intent("save_upload_success_action");
					context.sendBroadcast(intent);
					
					break;

				case 3:// IM Notify，这类信息需要客户端自行显示（如果需要显示的话）

					((Activity) context).runOnUiThread(new ToastRunnable(this, notify));
					break;

				default:
					break;
				}
			}

			break;
		case NOTIFY_KICKED://在线上被踢
			Logger.log("NOTIFY_KICKED...");
			if(data instanceof GlsNotify.GlsQueueKicked){
				GlsNotify.GlsQueueKicked kicked = (GlsNotify.GlsQueueKicked) data;
				 
				if(kicked != null && kicked.s_Reason != null){
					// Kicked notices go to the DialogHandler as message type 13, and only when a
					// reason is present.
					postUiMessage(kicked.s_Reason+"<Code:>"+kicked.s_Code, 13, 1);
				}
				
			}
			break;
		case NOTIFY_USER_QUEUE_CHANGED:
			
			if (data instanceof GlsNotify.GlsUserQueueInfo) {
				GlsNotify.GlsUserQueueInfo glsQueueInfo = (GlsNotify.GlsUserQueueInfo) data;
				
				// Both fields null means the user is in no queue: the shared line-up state is
				// reset, any open LineUpActivity is closed and the line-up service is stopped.
				if(glsQueueInfo != null && glsQueueInfo.s_LastQueueGameInfo == null && glsQueueInfo.s_QueueInfos == null){
					LineUpActivity.notInQueue = true;
					LineUpActivity.currentRegionId = -1;
					
					if(LineUpActivity.instance != null)
					LineUpActivity.instance.finish();
					
					ClientUtils.stopLineUpService(context);
				}else if(glsQueueInfo != null && glsQueueInfo.s_LastQueueGameInfo != null){
					LineUpActivity.currentGameId = glsQueueInfo.s_LastQueueGameInfo.s_GameID;
					LineUpActivity.currentGameName = glsQueueInfo.s_LastQueueGameInfo.s_GameName;
				}
				
				if (glsQueueInfo != null && glsQueueInfo.s_QueueInfos != null) {
					
					Logger.log(glsQueueInfo.s_QueueInfos.length+" NOTIFY_USER_QUEUE_CHANGED......."+glsQueueInfo.toString());
					
					if(glsQueueInfo.s_QueueInfos.length > 0){
						// Each entry broadcasts update_queue_status and overwrites the shared
						// current-region fields, so with several entries the last one wins. The
						// s_Regions[0] value set inside the loop is replaced by info.s_RegionID in
						// the same pass.
						for (int i = 0; i < glsQueueInfo.s_QueueInfos.length; i++) {
							GlsNotify.GlsUserQueueInfo.QueueInfo info = glsQueueInfo.s_QueueInfos[i];
							Intent intent = new Intent("update_queue_status");
							intent.putExtra("region_name", info.s_RegionName);
							intent.putExtra("current_postion", info.s_Position);
							intent.putExtra("vipcount", info.s_QueueVIPNum);
							intent.putExtra("server_status_tips", info.s_QueueStatus);
							context.sendBroadcast(intent);
							
							// With no line-up screen open, LineUpTipsServer is started with this
							// entry's region to track progress.
							if(LineUpActivity.instance == null){
								LineUpActivity.notInQueue = false;
								LineUpTipsServer.regionId = info.s_RegionID;
								final Intent serviceIntent = new Intent(context, LineUpTipsServer.class);
								context.startService(serviceIntent);
							}
							
							if(glsQueueInfo.s_LastQueueGameInfo != null){
								LineUpActivity.currentGameId = glsQueueInfo.s_LastQueueGameInfo.s_GameID;
								LineUpActivity.currentGameName = glsQueueInfo.s_LastQueueGameInfo.s_GameName;
								
								if(glsQueueInfo.s_LastQueueGameInfo.s_Regions.length > 0)
									LineUpActivity.currentRegionId = glsQueueInfo.s_LastQueueGameInfo.s_Regions[0];
							}
							
							LineUpActivity.currentRegionId = info.s_RegionID;
							LineUpActivity.currentRegionName = info.s_RegionName;
							LineUpActivity.currentPosition = info.s_Position;
							LineUpActivity.currentVipCount = info.s_QueueVIPNum;
							
							Logger.log("info===>"+info.s_RegionName+"s_RegionID==="+info.s_RegionID+"s_Position==="+info.s_Position);
						}
					}
				}else if(glsQueueInfo == null){//说明不在队列中
					LineUpActivity.notInQueue = true;
					LineUpActivity.currentRegionId = -1;
					
					if(LineUpActivity.instance != null)
					LineUpActivity.instance.finish();
					
					ClientUtils.stopLineUpService(context);
				}
			}
			break;

		default:
			break;
		}
		
	}

	

	/**
	 * Sends text to the DialogHandler given to joinQueue, with messageType as the message's what
	 * and args1 as its arg1.
	 */
	protected void postUiMessage(final String text, final int messageType,final  int args1) {
		if(uiHandler != null){
			Message message = uiHandler.obtainMessage(messageType);
			message.obj = text;
			message.arg1 = args1;
			uiHandler.sendMessage(message);
		}
	}
	
	/**
	 * Opens the line-up screen only when the gate is armed, no LineUpActivity instance exists and
	 * the current screen is neither the game screen nor the GS connect screen. The extras read
	 * GameDetailActivity.currentGame and GameActivity.m_GameInfo, so both must be non-null.
	 */
	final void startLineUpActivity(int gameId,String gameInfo) {
		if(canStartLineUp){
			if(LineUpActivity.instance == null && !((Activity)context).getClass().getName().equals(GameActivity.class.getName()) && !((Activity)context).getClass().getName().equals(ConnectGsActivity.class.getName())){
				
				Intent it = new Intent(context, LineUpActivity.class);
				it.putExtra("gameid", gameId);
				it.putExtra("game_info",gameInfo);
				
				it.putExtra("packid", GameDetailActivity.currentGame.getGamepack_id());
				it.putExtra("saveid", GameActivity.m_GameInfo.save_id);
				it.putExtra("serialid", GameActivity.m_GameInfo.serial_id);
				context.startActivity(it);
			}
		}else{
			// A call while the gate is closed only arms it; no screen opens.
			canStartLineUp = true;
		}
	
		
	}
	/**
	 * The delay grows linearly with reconnectCount: 0 ms at count 0, 3000 ms at 1 and 27000 ms at
	 * 9. ReconnectHandler ignores the message code 1.
	 */
	final void scheduleReconnect() {
		handler.sendEmptyMessageDelayed(1, reconnectDelay*reconnectCount);
	}
	/**
	 * The deadline is the VIP timeout for VIP users; otherwise waitDeadline takes the non-VIP value. With
	 * s_NonVIPWaitTimeout 30 and no VIP level, both the text and the deadline use 30. If
	 * currentGame is null, GamepackID keeps its old value.
	 */
	public void startConnectGsActivity(
			GlsNotify.GlsConnectGSInfo connectInfo) {
		GlsConnectManager.connectGsInfo = connectInfo;
		try {
			GsConnectConfig.params.GamepackID = GameDetailActivity.currentGame.getGamepack_id();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int nonVipTimeout = connectInfo.s_NonVIPWaitTimeout;
		int waitDeadline = connectInfo.s_VIPWaitTimeout;
		String dialogContent = String.format(context.getString(R.string.normal_wait_dialog_content), nonVipTimeout);
		if(UserConfig.getInstance(context).getVipLevel()>0){
			dialogContent = String.format(context.getString(R.string.vip_wait_dialog_content), waitDeadline);
		}else{
			waitDeadline = nonVipTimeout;
		}
		
		// The line-up service is stopped before the GS connect screen is launched.
		ClientUtils.stopLineUpService(context);
		
		Intent intent = new Intent(context, ConnectGsActivity.class);
		intent.putExtra("gsinfo", connectInfo);//链接gs需要的信息
		intent.putExtra("game_info", gameInfo);//游戏信息
		intent.putExtra("connect_gs_content", dialogContent);//对话框显示的提示信息
		intent.putExtra("connect_gs_deadtime", waitDeadline);
		context.startActivity(intent);
	}
	
	/**
	 * Does nothing while the given screen is LineUpActivity, and leaves pendingRejoin set so a
	 * later screen can still rejoin. The rejoin reuses the stored GamepackID and the user's
	 * selected server.
	 */
	public void tryRejoinQueue(Activity activity) {
		if (pendingRejoin) {
			if (connectGsInfo != null) {
				if(activity.getClass().getName().equals(LineUpActivity.class.getName())){
					return;
				}
				pendingRejoin = false;
				//重新加入队列
				int[] regionIds = new int[] {UserConfig.getInstance(activity).getSelectServer()};
				// LineUpActivity.currentGameName is passed as the game info, and a new
				// DialogHandler is bound to the given activity.
				getInstance().startQueueing(LineUpActivity.currentGameName,regionIds, connectGsInfo.s_GameID, GsConnectConfig.params.GamepackID, connectGsInfo.s_GameMode, connectGsInfo.s_Payment, AppInfoUtils.getClientVersion(activity), connectGsInfo.s_SaveID, connectGsInfo.s_SerialID, UserConfig.getInstance(activity), new DialogHandler(activity), activity);
			}
		}
	}
}
