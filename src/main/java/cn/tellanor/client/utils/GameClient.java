/*
 * Links the streaming core's GsConnect to the app. One shared GsConnect carries input, bitrate,
 * decoder and coin calls out, and this class gets the core's callbacks through OnPostMessage. Each
 * callback is matched on its data type and its payload checked with instanceof. It then becomes a
 * string resource sent to the DialogHandler with a message code, or is handed to the bitrate,
 * vibration or coin listener. The handler and listeners are optional, and a null one is skipped.
 * Kick texts are deduplicated through the static lastMessage, which getInstance and start clear.
 */
package cn.tellanor.client.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.client.activities.DialogHandler;
import cn.tellanor.client.activities.GamePadHolder;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.Common.AudioDecodeType;
import com.tellanor.clientcore.Common.AudioPlayType;
import com.tellanor.clientcore.Common.VideoDecodeType;
import com.tellanor.clientcore.Common.VideoRenderType;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.GsConnect.Description;
import com.tellanor.clientcore.GsNotify;
import com.tellanor.clientcore.GsNotify.GsStatistic;
import com.tellanor.clientcore.GsNotify.KickedReason;
import com.tellanor.clientcore.GsNotify.MSG_DATA_TYPE;
import com.tellanor.clientcore.GsNotify.OnlineStep;
import com.tellanor.clientcore.InputDev;
import com.tellanor.clientcore.InputDev.Keyboard;
import com.tellanor.clientcore.InputDev.Mouse;

public class GameClient implements GsNotify {
	private static GameClient instance;
	/**
	 * Created only by the first getInstance call, so every method that delegates to connection
	 * needs getInstance to have run first.
	 */
	private static GsConnect connection;
	private DialogHandler messageHandler;
	private BitrateListener bitrateListener;
	private VibrationListener vibrationListener;
	/** Told of each coin the game server took, to count it and refresh the coin label. */
	private Handler coinHandler;
	public static GsConnect.Description description = new GsConnect.Description();
	/**
	 * Static and set only by the Context constructor, so getInstance keeps the context of its
	 * first call. OnPostMessage needs it non-null to look up every string.
	 */
	private static Context appContext;
	/**
	 * Holds the last kick text posted. A kick with the same text is not posted again until
	 * getInstance or start resets this to empty.
	 */
	static String lastMessage = "";
	public GameClient() {

	}

	public GameClient(Context context) {
		appContext = context;
	}

	/**
	 * getInstance
	 */
	public static GameClient getInstance(Context context) {
		// Later calls ignore their context argument; they only clear lastMessage and return the
		// existing instance.
		if (null == instance) {
			instance = new GameClient(context);
			connection = new GsConnect();
		}
		lastMessage = "";
		return instance;
	}

	public static int sequence = 0;

	@Override
	public void OnPostMessage(MSG_DATA_TYPE data_type, Object message) {
		switch (data_type) {
			case present_statistic_update: {
				// 码率
				if (message instanceof GsStatistic) {
					GsStatistic tmp = (GsStatistic) message;
					// Only the video receive latency from the statistics reaches the listener; the
					// other fields are not used.
					if (bitrateListener != null)
						bitrateListener.autoSetBitrate(tmp.video_receive_latency);
				}
			}
			break;
			case input_shock: {
				// 震动
				if (message instanceof GsNotify.InputShock) {
					GsNotify.InputShock input_data = (GsNotify.InputShock) message;
					Logger.debug("ZQ", input_data.toString());
					if (vibrationListener != null) {
						vibrationListener.Vibration(input_data.s_PlayerIndex, input_data.s_LeftSpeed, input_data.s_RightSpeed);
					}
				}
			}
			break;
			case user_bekicked:
				/**
				 * 被踢,会在这里反馈被踢的原因
				 */
				String message_user_bekicked = "";
				if (message instanceof GsNotify.KickedReason) {
					KickedReason tmp = (KickedReason) message;
					// Each known reason maps to a string resource, and ARENA_LOSE_BATTLE keeps the
					// empty string. UNKNOWN and any other code add the numeric value; e.g. a value
					// of 7 gives the unknown-stop text followed by Code: <7>.
					switch (tmp.s_Code) {
						case REQUIRED:
							message_user_bekicked = appContext.getString(R.string.user_exit);
							break;
						case ARENA_LOSE_BATTLE:

							break;
						case CHARGE_COIN_FAILED:
							message_user_bekicked = appContext.getString(R.string.spend_fail);
							break;
						case CHARGE_COIN_NOT_ENOUGH:
							message_user_bekicked = appContext.getString(R.string.spend_not_enough);
							break;
						case CHARGE_TIMEUP:
							message_user_bekicked = appContext.getString(R.string.game_time_lack);
							break;
						case GAME_PROC_CLOSE:
							message_user_bekicked = appContext.getString(R.string.game_proc_exit);
							break;
						case IO_DISCONNECTED:
							message_user_bekicked = appContext.getString(R.string.disconnect_host);
							break;
						case LONG_TIME_NO_INPUT:
							message_user_bekicked = appContext.getString(R.string.auto_exit);
							break;
						case NO_VIDEO_DEVICE_LEFT:
							message_user_bekicked = appContext.getString(R.string.gpu_not_enough);
							break;
						case TRIAL_OVER:
							message_user_bekicked = appContext.getString(R.string.trial_time_over);
							break;
						case UNKNOWN:
							message_user_bekicked = appContext.getString(R.string.unkonw_stop_host) + "Code: <" + tmp.s_Code.value + ">";
							break;
						default:
							message_user_bekicked = appContext.getString(R.string.unkonw_stop_host) + "Code: <" + tmp.s_Code.value + ">";
							break;
					}

					// Posts with code 13 only when the text differs from the previous kick text,
					// so the same reason reported twice in a row is posted once.
					if (!lastMessage.equals(message_user_bekicked)) {
						lastMessage = message_user_bekicked;
						postToHandler(message_user_bekicked, 13, 1);
					}
				}

				break;
			case io_connecting:
				/**
				 * GS正在连接
				 */
				Logger.info(" 连接GS中....");
				break;
			case io_connected:

				Logger.info(" 连接GS到....");
				break;
			case present_picturestart:
				Logger.info(" 游戏已经开始,而且画面也已经出来了....");
				// Posted with code 18 each time the core reports that the first picture has
				// appeared.
				postToHandler(appContext.getString(R.string.start_game), 18, 1);
				break;
			case present_player_list_update:
				if (message instanceof GsNotify.PlayerInfo) {
				}
				break;
			// Result codes without a case, and payloads of another class, leave coin_message
			// empty, so nothing is posted.
			case present_insertcoin_result:
				String coin_message = "";
				if (message instanceof GsNotify.InsertCoinResult) {

					GsNotify.InsertCoinResult tmp = (GsNotify.InsertCoinResult) message;
					switch (tmp.s_Code) {
						case BUSINESS_ERROR_BIND_ACCOUNT_NOT_FOUND:
							coin_message = appContext.getString(R.string.not_find_device_account);
							break;
						case BUSINESS_ERROR_DEVICE_ACCOUNT_NO_MATCH:
							coin_message = appContext.getString(R.string.web_verify_104);
							break;
						case BUSINESS_ERROR_DEVICE_NOT_FOUND:
							coin_message = appContext.getString(R.string.web_verify_101);
							break;
						case BUSINESS_ERROR_GAME_RECORD_NOT_FOUND:
							coin_message = appContext.getString(R.string.game_not_found);
							break;
						case BUSINESS_ERROR_INVALID_QUEST:
							coin_message = appContext.getString(R.string.web_verify_100);
							break;
						case BUSINESS_ERROR_INVALID_TOKEN:
							coin_message = appContext.getString(R.string.web_verify_103);
							break;
						case BUSINESS_ERROR_NOT_ARCADE_GAME_MODE:
							coin_message = appContext.getString(R.string.web_verify_210);
							break;
						case BUSINESS_ERROR_NOT_BIND_ACCOUNT:
							coin_message = appContext.getString(R.string.web_verify_102);
							break;
						case BUSINESS_ERROR_NOT_ENOUGH_COIN_LEFT:
							coin_message = appContext.getString(R.string.pay_no_money);
							break;
						case NOT_ENOUGH_COIN:
							coin_message = appContext.getString(R.string.pay_no_money);
							break;
						case NO_COIN_LEFT:
							coin_message = appContext.getString(R.string.coin_is_zero);
							break;
						case PREV_INSERT_COIN_NOT_FINISH:
							coin_message = appContext.getString(R.string.pay_wait);
							break;
						case NO_ERR:
							// The coin handler gets message 0 on every successful insert, whether
							// or not the success tip is hidden.
							if (coinHandler != null) {
								coinHandler.sendEmptyMessage(0);
							}
							if(!WelcomeActivity.hidePaySuccessTip){
								// The coins used are appended to the success text; e.g. s_CoinUsed
								// of 2 gives that text followed by 2.
								coin_message = appContext.getString(R.string.pay_success) + tmp.s_CoinUsed;
							}else{
								coin_message = "";
							}

							break;
					}

				}
				// An empty string means there is nothing to show. Non-empty coin texts go out with
				// code 0.
				if (!"".equals(coin_message)) {
					postToHandler(coin_message, 0, 1);
				}
				break;
			case present_online_step:
				if (message instanceof OnlineStep) {
					GsNotify.OnlineStep step = (OnlineStep) message;
					String step_message = "";
					// Each step maps to a status text posted with code 0. Steps without a case
					// leave it empty and post nothing.
					switch (step.s_Code) {
						case CHECK_PARAMS:
							Logger.info(" 正在检查上线参数");
							step_message = appContext.getString(R.string.verify_parm);
							break;
						case VERIFY_OP_TOKEN:
							Logger.info(" 验证运维token");
							step_message = appContext.getString(R.string.verify_tokey);
							break;
						case VERIFY_ONLINE_ON_GSM:
							Logger.info(" 正在向GSM验证上线请求");
							step_message = appContext.getString(R.string.verify_online);
							break;
						case FETCH_GAME_INFO:
							Logger.info(" 正在获取游戏信息");
							step_message = appContext.getString(R.string.get_game);
							break;
						case HANDLE_PERSONAL_STORAGE:
							Logger.info(" 正在处理个人存储内容");
							step_message = appContext.getString(R.string.verify_data);
							break;
						case INIT_IO:
							Logger.info(" 正在初始化输入输出配置");
							step_message = appContext.getString(R.string.init_io);
							break;
						case STARTING_GAME:
							Logger.info("  正在启动游戏");
							step_message = appContext.getString(R.string.now_start_game);
							// Starting the game also sends a 200 ms vibration request with both
							// speeds 0 to each of pad ports 0 to 3.
							vibrate(-1, 200, 0, 0);
							break;
						case GAME_STARTED_HAS_VIDEO:
							Logger.info("  游戏启动成功,已经收到第一帧画面");
							step_message = appContext.getString(R.string.start_game_success);
							break;
						default:
							break;
					}
					if (!step_message.isEmpty()) {
						postToHandler(step_message, 0, 1);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the kick text so the first kick of a new session is always posted. It then starts the
	 * core session with this object as its notification receiver.
	 */
	public Common.ResultMessage start(Description desc, int videoWidth) {
		lastMessage = "";
		return connection.Start(desc, this, videoWidth);
	}

	public void sendGamePadEvent(byte player_index, InputDev.Xinput xinputData) {
		connection.SendGamePadEvent(player_index, xinputData);
	}

	// 重新设置码率
	public void resetVideoBitrate(int bitrate) {
		Logger.debug("ZQ", "降码率到===》" + bitrate);
		connection.ResetVideoBitrate(bitrate);
	}

	public void sendMouseMove(int i, int j) {
		connection.SendMouseMove(i, j);
	}

	// 设置手柄震动
	public void vibrate(int port, int durationMs, int leftSpeed, int rightSpeed) {
		Logger.info("TAG", "Vibration: user:" + port + " vibMilliSeconds:" + durationMs + " left:" + leftSpeed + " right:" + rightSpeed);
		// A port of -1 fans out to ports 0 through 3; vibrateUser ignores any other port outside
		// that range.
		if (port == -1) {//如果port=-1全部震动
			for (int i = 0; i < 4; i++) {
				vibrateUser(i, durationMs, leftSpeed, rightSpeed);
			}
		} else {
			vibrateUser(port, durationMs, leftSpeed, rightSpeed);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void vibrateUser(int port, int durationMs, int leftSpeed, int rightSpeed) {
		// Ports outside 0..3 and empty pad slots return without doing anything.
		if (port < 0 || port > 3 || GamePadHolder.pads[port].isNull()) {
			return;
		}
		if (GamePadHolder.pads[port].m_BetopBfmEntity != null) {
			// Integer division by 257 scales 0..65535 into 0..255 before narrowing to a byte; e.g.
			// 65535 / 257 = 255 and 32768 / 257 = 127. The duration is not used on this path.
			GamePadHolder.pads[port].m_BetopBfmEntity.Vibration((byte) (leftSpeed / 257), (byte) (rightSpeed / 257));
		} else {
			// The other path vibrates only for a positive duration, and only on API level 16 or
			// later.
			if (durationMs > 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					GamePadHolder.pads[port].Vibrate(durationMs, leftSpeed, rightSpeed);
				}
			}
		}

	}

	public void sendMouseClick(int x, int y, Mouse.KeyCode one_key, Mouse.Action action) {
		connection.SendMouseClick(x, y, one_key, action);
	}

	public void sendKeyEvent(int click_index, Keyboard.Action action) {
		connection.SendKeyEvent(click_index, action);
	}

	public void setMessageHandler(DialogHandler handler) {

		messageHandler = handler;
	}

	public void setBitrateListener(BitrateListener listener) {
		bitrateListener = listener;
	}

	public void setVibrationListener(VibrationListener listener) {
		vibrationListener = listener;
	}

	public void setCoinHandler(Handler handler) {
		coinHandler = handler;
	}

	public void resetAudioDecodeType(AudioDecodeType type) {
		connection.ResetAudioDecodeType(type);
	}

	public void resetAudioPlayType(AudioPlayType type) {
		connection.ResetAudioPlayType(type);
	}

	public void resetVideoDecodeType(VideoDecodeType type, Surface surface, int mWidth, String mMime) {
		connection.ResetVideoDecodeType(type, surface, mWidth, mMime);
	}

	public void resetVideoRenderType(VideoRenderType type, Surface surface) {
		connection.ResetVideoRenderType(type, surface);
	}

	public void sendStringInput(String allCode) {
		connection.SendStringInput(allCode);
	}

	/**
	 * The handler receives a Message whose what is the type code, whose obj is the text and whose
	 * arg1 is auth_start. With no handler set, the text is dropped.
	 */
	protected void postToHandler(String message, int type, int auth_start) {
		if (messageHandler == null) {
			return;
		}

		Message msg = messageHandler.obtainMessage(type);
		msg.obj = message;
		msg.arg1 = auth_start;
		messageHandler.sendMessage(msg);
	}

	public void stop(boolean sync, int timeout) {
		connection.Stop(sync, timeout);
	}

	public void switchAvc(boolean broken_show, boolean preview_show, boolean video_show) {
		connection.SwitchAVC(broken_show, preview_show, video_show);
	}

	public void insertCoin(int s_Count, int playerIndex) {
		connection.InsertCoin(s_Count, playerIndex);
	}
}
