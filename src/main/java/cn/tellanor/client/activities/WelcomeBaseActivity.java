/*
 * Runs the welcome screen shown before the main client. onCreate loads the saved server, wires
 * views and broadcast receivers, and starts an UpdateChecker whose callbacks (onComplete, onError,
 * showLoadFailDialog) decide what follows. On a first run, marked by a flag file in app storage,
 * it shows four intro pages and keeps the login result in errorCode and errorMessage. When the
 * user leaves the last page, that result is replayed as onReady or onError. Later runs show the
 * splash layout and schedule a timer task instead. Subclasses decide whether an update is required
 * and what onReady does next.
 */
package cn.tellanor.client.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tellanor.client.adapters.ViewPagerAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DatabaseHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.RequestCallback;
import cn.tellanor.client.utils.UpdateCallback;
import cn.tellanor.client.utils.UpdateChecker;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.utils.WifiHostService;
import cn.tellanor.client.widgets.CirclePageIndicator;
import cn.tellanor.dangbei12.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class WelcomeBaseActivity extends FinalActivity implements
		ViewPager.OnPageChangeListener, UpdateCallback, RequestCallback {

	FinalBitmap bitmapLoader;
	public static boolean channelMode = false;
	public boolean enableSplash = true;
	public boolean serverReachable = false;
	public List<ServerEntity> serverList = new ArrayList<ServerEntity>();
	private CirclePageIndicator pageIndicator;
	public static boolean initialized = false;
	public static String lastVersion = "";
	public static String lastChannel = "";

	public RelativeLayout welcomeLayout;
	public RelativeLayout firstUserLayout;
	public Animation welcomeAnim;
	public ImageView channelImg;
	public UserConfig userPrefs;
	Button enterMainButton;
	public ImageView welcomeIconBk;
	ViewPager viewPager;
	List<View> welcomePages;
	private ProgressReceiver progressReceiver;
	private ErrorReceiver errorReceiver;
	ProgressBar pingProgressBar;
	ProgressBar loadingBar;
	UpdateChecker updateChecker;
	GameDialog errorDialog;

	File firstUserFlagFile;
	int errorCode;
	String errorMessage;

	public abstract boolean isUpdateRequired();

	public abstract void onReady();

	private final int splashDelayMs = 2000;
	Handler handler = new WelcomeHandler(this);

	/**
	 * Both pingServers and requestRegionInfo pass 1 here: pingServers when no connect succeeded,
	 * requestRegionInfo when no server is selected.
	 */
	void handleResult(int selectServerFlag) {
		userPrefs.setSelectServerFlag(selectServerFlag);// 设置为选择服务器
		onReady();
	}

	/**
	 * Blocks the calling thread for at least pingCount × 100 ms plus connect time. Each round
	 * sleeps, times one TCP connect with the given timeout, and broadcasts a progress step whether
	 * or not the connect succeeded.
	 */
	final void pingServers(String ip, int port, int pingCount, int timeOut) {
		long avaTime = 0, maxTime = 0, tmp = 0, total = 0;
		int connected = 0;

		for (int i = 0; i < pingCount; i++) {// 每100毫秒一次,一共pingCount次

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Socket s = new Socket();

			// try-with-resources closes the socket even when connect throws. A failed attempt only
			// prints the exception and adds nothing to total or connected.
			try (s) {
				s.setTcpNoDelay(true);
				long startTime = System.currentTimeMillis();

				s.connect(new InetSocketAddress(ip, port), timeOut);
				long endTime = System.currentTimeMillis();
				tmp = endTime - startTime;
				maxTime = Math.max(tmp, maxTime);
				Logger.log(ip + "--《》《》《》《》《延迟" + tmp);
				total += tmp;
				connected++;
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent intent=new Intent("tellanor.update.server.progress");
			// Every round sends the same step, 100/pingCount+1; with pingCount 5 that is 21 per
			// round. The action matches the filter set in registerReceivers.
			intent.putExtra("progress",100/pingCount+1);
			sendBroadcast(intent);
		}

		// A single successful connect is enough to mark the server reachable.
		if (0 != connected) {
			serverReachable = true;
			// The average divides by pingCount, not by connected: 3 successes totalling 150 ms out
			// of 5 tries give 30. The value is only logged.
			avaTime = (int) (float) (total * 1.0 / pingCount);
			Logger.log("total==>" + total + "---ava>" + avaTime + "    max"
					+ maxTime);
			// onReady is skipped once the activity is finishing.
			if(!isFinishing()){
				onReady();
			}
		
		} else {
			serverReachable = false;
			handleResult(1);
		}
	}

	/**
	 * 
	 * @param event
	 * @return true ：consumed
	 */
	private boolean handleKeyEvent(KeyEvent event) {
		// flag starts as true (consumed). It is cleared for keys that must fall through to
		// super.onKeyUp.
		boolean flag = true;
		int padKeyCode = GamePadHolder.getKeyCode(event);

		// Back from any device finishes the activity and ends the whole process, not just this
		// screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			System.exit(0);
		} else {
			int unifyKeyCode = GamePadHolder.keyMap.get(padKeyCode);

			// Only game-pad buttons take this branch. D-pad, Enter and all other keys go to the
			// else branch below.
			if (( padKeyCode >= KeyEvent.KEYCODE_BUTTON_A && padKeyCode <= KeyEvent.KEYCODE_BUTTON_MODE)
					|| (padKeyCode >= KeyEvent.KEYCODE_BUTTON_1 && padKeyCode <= KeyEvent.KEYCODE_BUTTON_16)) {
				// -1 means the device has no player slot, so the key is returned unconsumed.
				if (GamePadHolder.getUserIndex(event.getDevice()) == -1) {
					Log.e("Tellanor", "handleKey. Fail to get user_index.");
					flag = false;
				} else if (unifyKeyCode == 0) {
					Logger.log("Tellanor",
							"___handle xinput key. unknown keyCode: " + padKeyCode);
					flag = false;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					// handle game pad key UP
					switch (unifyKeyCode) {
					// The direction codes 1, 2, 4 and 8 are returned unconsumed and reach
					// super.onKeyUp.
					case 1:// up
					case 2:// down
					case 4:// left
					case 8:// right
						flag = false;
						break;
					case 32:// back
						finish();
						System.exit(0);
						break;
					default:
						// Any other mapped pad button acts as "next". It advances one intro page,
						// or on the last page starts the hand-off. The loadingBar GONE check makes
						// further presses do nothing once loading is showing.
						if (null != welcomePages) {
							int current = viewPager.getCurrentItem();
							int toIndex = welcomePages.size() - 1;
							int next = current + 1;
							if (next > toIndex) {
								if (loadingBar.getVisibility() == View.GONE) {
									enterMainButton.setVisibility(View.GONE);
									loadingBar.setVisibility(View.VISIBLE);
									// errorCode is 0 after onComplete. Otherwise it holds the code
									// saved by onError, which is replayed now that the intro pages
									// have been seen.
									if (errorCode == 0) {
										onReady();
									} else {
										onError(errorCode, errorMessage);
									}
								}
							} else {
								viewPager.setCurrentItem(next);
							}
						}
						break;
					}
				}
			} else {
				// Enter or D-pad centre acts only on the last intro page; on earlier pages it does
				// nothing.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
					if (null != welcomePages) {
						int itemCount = welcomePages.size() - 1;
						// As on a pad, the GONE check keeps repeated presses from starting twice.
						if (viewPager.getCurrentItem() == itemCount && loadingBar.getVisibility() == View.GONE) {
							enterMainButton.setVisibility(View.GONE);
							loadingBar.setVisibility(View.VISIBLE);
							if (errorCode == 0) {
								onReady();
							} else {
								onError(errorCode, errorMessage);
							}
						}
					}

				} else if (padKeyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				// Non-pad keys are never reported as consumed, so super.onKeyUp also runs for
				// them, even after onReady has started.
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * Clears the FinalBitmap image cache whenever the installed version code differs from the one
	 * stored in UserConfig. It then stores the new code, so the next launch with the same version
	 * skips the clear.
	 */
	private void clearCacheOnVersionChange() {
		FinalBitmap finalBitmap = FinalBitmap.create(this);
		int versionCode = AppInfoUtils.getVersionCode(this);
		if (versionCode != userPrefs.getVersionCode()) {

			finalBitmap.clearCache();
			userPrefs.setVersionCode(versionCode);
		}
	}

	/**
	 * Must run after setContentView. It starts the fade animation on the background icon and
	 * attaches the enter button's click listener.
	 */
	private void initViews() {
		bitmapLoader = FinalBitmap.create(this);
		welcomeIconBk = (ImageView) findViewById(R.id.welcome_icon_bk);
		welcomeAnim = AnimationUtils.loadAnimation(this,
				R.anim.welcome_alpha_anim);
		welcomeIconBk.startAnimation(welcomeAnim);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
		firstUserLayout = (RelativeLayout) findViewById(R.id.first_user_layout);
		enterMainButton = (Button) findViewById(R.id.enter_main);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);

		pingProgressBar = (ProgressBar) findViewById(R.id.progressBar2);
		// pingServers sends progress steps of 100/pingCount+1 per round against this maximum.
		pingProgressBar.setMax(100);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
		enterMainButton = (Button) findViewById(R.id.enter_main);
		enterMainButton.setOnClickListener(new EnterMainClickListener(this));
	}

	/**
	 * Both receivers are unregistered in onDestroy. Each action string must match the one its
	 * sender uses, such as the progress broadcast in pingServers.
	 */
	private void registerReceivers() {
		progressReceiver = new ProgressReceiver(this);// 注册刷新服务端进度
		IntentFilter progressfilter = new IntentFilter();
		progressfilter.addAction("tellanor.update.server.progress");
		registerReceiver(progressReceiver, progressfilter);
		errorReceiver = new ErrorReceiver(this);
		IntentFilter errorFilter = new IntentFilter();
		errorFilter.addAction("tellanor.error.dialog");
		registerReceiver(errorReceiver, errorFilter);
	}

	/**
	 * With no logo URL yet, this skips straight to the region request. Otherwise the logo loads
	 * into channelImg and the background icon's fade stops.
	 */
	final void showPidLogo() {
		if (null == mPidLogoUrl || "".equals(mPidLogoUrl)) {
			requestRegionInfo();
		} else {
			channelImg.setVisibility(View.VISIBLE);
			bitmapLoader.display(channelImg, mPidLogoUrl,
					new PidLogoLoadListener(this));
			welcomeIconBk.clearAnimation();
		}
	}

	final void requestRegionInfo() {
		// Nothing more happens here if showWelcomeImages has just opened the intro pages; leaving
		// those pages later drives onReady or onError instead.
		if (!showWelcomeImages()) {
			// A negative selected server means none was chosen, so the flag is set and the
			// subclass takes over.
			if (userPrefs.getSelectServer() < 0) {
				handleResult(1);
			} else {

				// onCreate loaded serverList filtered by the selected server id, so this entry is
				// a row for that server.
				ServerEntity serverEntity = serverList.get(serverList.size() - 1);
				if (serverEntity != null) {
					AjaxParams regionParams = new AjaxParams();
					regionParams.put("a", "region_info");
					regionParams.put("m", "Client");
					regionParams.put("deviceid", userPrefs.getUuid());
					regionParams.put("logintoken", userPrefs.getLoginToken());
					regionParams.put("regionid", "" + serverEntity.getId());
					HttpTask task = new HttpTask(WelcomeBaseActivity.this, ConStantUrl.getInstance(this)
							.getServerUrl(), regionParams, false, new RegionInfoCallback(this,serverEntity));
					task.execute();
				}

			}
		}
	}

	/**
	 * 上报设备硬件信息
	 */
	private void reportHardwareInfo() {
		// The Build strings are URL-encoded as UTF-8 before being sent, and the reply goes to
		// HwInfoCallback. Any exception is printed and the report is dropped for this launch.
		try {
			AjaxParams params = new AjaxParams();
			params.put("m", "Anony");
			params.put("a", "report");
			params.put("deviceid", UserConfig.getInstance(this).getUuid());
			params.put("type", "hwinfo");
			params.put("model", URLEncoder.encode(Build.MODEL, "UTF-8"));
			params.put("hardware",
					URLEncoder.encode(Build.HARDWARE, "UTF-8"));
			params.put("product", URLEncoder.encode(Build.PRODUCT, "UTF-8"));
			params.put("display", URLEncoder.encode(Build.DISPLAY, "UTF-8"));
			params.put("manu", URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			params.put("ua", ClientUtils.getUserAgent(this));
			params.put("cpucores", "" + ClientUtils.getCpuCoreCount());
			// camera is sent as 1 when UserConfig flags the device as a phone, otherwise 0.
			params.put("camera", UserConfig.getInstance(getApplicationContext()).isPhone()
					? "1" : "0");

			HttpTask task = new HttpTask(this, ConStantUrl
					.getInstance(this).getServerUrl(), params, false,
					new HwInfoCallback(this));
			task.execute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(int result, String errorTip) {
		// The code and message are kept so the intro-page exit in handleKeyEvent can replay this
		// call later.
		this.errorCode = result;
		errorMessage = errorTip;
		Logger.log("错误代码===》" + result);
		// On a first run the intro pages are shown instead of any dialog. Once showWelcomeImages
		// has created the flag file, the replayed call takes the else branch.
		if (!firstUserFlagFile.exists()) {
			showWelcomeImages();
		} else {
			switch (result) {
			// Codes 997 and 998 both offer a retry dialog; 997 uses the resolve-failure text and
			// 998 the user-info text.
			case 997:
			case 998:
				String tip = getString(R.string.request_user_info_fail);
				if (result == 997) {
					tip = getString(R.string.resolve_fail);
				}

				GameDialog dialog = new GameDialog(this);
				dialog.showConfirmDialog(tip, new RetryPositiveListener(this, dialog), getString(R.string.retry), new RetryNegativeListener(this, dialog),
						getString(R.string.dialog_cancel));
				dialog.show();
				// Clearing errorTip here and in the other handled cases stops the generic message
				// dialog below from appearing as well.
				errorTip = "";
				break;
			case -102:
			case 10:
				GameDialog dialog102 = new GameDialog(this, 1);
				dialog102.showConfirmDialog(getString(R.string.login_102), new Dialog102PositiveListener(this, dialog102), getString(R.string.dialog_102_btn_text1), new Dialog102NegativeListener(this, dialog102),
						getString(R.string.dialog_102_btn_text2));
				dialog102.show();
				errorTip = "";
				break;
			case 9:
				// Code 9 opens ConversionActivity and closes this screen.
				startActivity(new Intent(this, ConversionActivity.class));	
				finish();
				
				errorTip="";
				break;
			default:
				break;
			}

			// Any other code that has a non-empty tip gets a plain dialog with an OK button.
			if (null != errorTip && !"".equals(errorTip)) {
				GameDialog dialog = new GameDialog(this);
				dialog.showMessageDialog(errorTip, new OkClickListener(this, dialog), getResources().getString(R.string.ok));
				dialog.setOnDismissListener(new DialogDismissListener(this));
				dialog.show();
			}
		}
	}

	@Override
	public void showErrorDialog(String errorDesc, int code) {
		// A null description shows nothing. Otherwise the error_tips format is filled with the
		// description first and the code second.
		if (null != errorDesc) {
			GameDialog dialog = new GameDialog(this);
			dialog.showMessageDialog(String.format(
					getString(R.string.error_tips), errorDesc, code),
					new ErrorTipOkListener(this, dialog), getResources().getString(R.string.ok));
			dialog.setOnDismissListener(new ErrorDialogDismissListener(this));
			dialog.show();
		}
	}

	@Override
	public void checkUpdate() {
		// Delegates to ClientUtils.loginDevice with this activity as the callback, passing the
		// subclass's isUpdateRequired answer.
		ClientUtils.loginDevice(this, this, null, isUpdateRequired());
	}

	@Override
	public void showLoadFailDialog() {
		// Reuses the single errorDialog created in onCreate rather than building a new dialog.
		errorDialog.showConfirmDialog(getString(R.string.load_fail), new LoadFailRetryListener(this),
				getString(R.string.retry), new LoadFailCancelListener(this),
				getString(R.string.dialog_cancel));
		errorDialog.show();

	}

	/**
	 * Returns true only when it has just opened the intro pages, which requires the flag file to
	 * be absent and the first-user layout still hidden. Creating the flag file makes this happen
	 * once per storage path. The visibility check stops a second call in the same session from
	 * rebuilding the pages if the file could not be created.
	 */
	public boolean showWelcomeImages() {
		boolean result = true;
		if (!firstUserFlagFile.exists() && firstUserLayout.getVisibility() == View.GONE) {

			try {
				firstUserFlagFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			channelImg.setVisibility(View.GONE);
			firstUserLayout.setVisibility(View.VISIBLE);
			welcomeLayout.setVisibility(View.GONE);
			welcomePages = new ArrayList<View>();
			// The four pages use welcome_bk1 to welcome_bk4 in order; the default branch is never
			// reached for i from 0 to 3.
			for (int i = 0; i < 4; i++) {
				ImageView imageView = new ImageView(this);
				switch (i) {
				case 0:
					imageView
							.setImageResource(R.drawable.welcome_bk1);
					break;
				case 1:
					imageView
							.setImageResource(R.drawable.welcome_bk2);
					break;
				case 2:
					imageView
							.setImageResource(R.drawable.welcome_bk3);
					break;
				case 3:
					imageView
							.setImageResource(R.drawable.welcome_bk4);
					break;

				default:
					break;
				}
				welcomePages.add(imageView);
			}
			viewPager.setAdapter(new ViewPagerAdapter(welcomePages));
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setOnPageChangeListener(WelcomeBaseActivity.this);
				
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Empty means no logo URL is known yet; requestPidLogo and showPidLogo both treat null and
	 * empty the same way.
	 */
	String mPidLogoUrl = "";

	public void requestPidLogo() {
		if (null != mPidLogoUrl && !"".equals(mPidLogoUrl)) {
			Logger.log("mPidLogoUrl...." + mPidLogoUrl);
			showPidLogo();
		} else {
			// Asks the server for this channel's logo, sending product and client_type as a fixed
			// 0.
			AjaxParams params = new AjaxParams();
			params.put("m", "Client");
			params.put("a", "pid_logo");
			params.put("pid", ClientUtils.getChannelName(this));
			params.put("product", "0");
			params.put("client_type", "0");

			HttpTask task = new HttpTask(WelcomeBaseActivity.this, ConStantUrl
					.getInstance(this).getServerUrl(), params, false, new PidLogoCallback(this));
			task.execute();
		}
	}

	@Override
	public void onComplete() {
		// Resetting errorCode means a later exit from the intro pages calls onReady rather than
		// onError.
		errorCode = 0;
		// A returning user, with the flag file present, gets the splash layout and a timer task
		// after 100 ms. A first run goes through requestPidLogo instead.
		if (firstUserFlagFile.exists()) {
			// Hardware info is reported only until UserConfig marks the report as done.
			if (!UserConfig.getInstance(WelcomeBaseActivity.this).isReport()) {
				reportHardwareInfo();
			}
			firstUserLayout.setVisibility(View.GONE);
			welcomeLayout.setVisibility(View.VISIBLE);
			Timer timer=new Timer();
			// Timer runs SplashTimerTask on its own background thread, not on the UI thread.
			timer.schedule(new SplashTimerTask(this), 100);
		} else {
			requestPidLogo();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before registerReceivers' companions initViews and the
		// findViewById calls.
		super.onCreate(savedInstanceState);
		try {
			com.umeng.a.a.a_2.a(Logger.debugEnabled);
			com.umeng.a.a.a_2.c(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_pbs_welcome);
		ClientUtils.startAxisMonitor(this);

		channelImg = (ImageView) findViewById(R.id.channel_img);
		userPrefs = UserConfig.getInstance(this);
		WifiHostService.getInstance(this);
		Logger.log("UA==>" + ClientUtils.getUserAgent(this));
		userPrefs.setLoginToken("");
		serverList = new ArrayList<ServerEntity>();
		// Loads only the rows whose id equals the selected server id; requestRegionInfo later
		// reads the last of them.
		serverList = DatabaseHelper.getDb(this).findAllByWhere(
				ServerEntity.class,
				"id='"
						+ UserConfig
								.getInstance(WelcomeBaseActivity.this)
								.getSelectServer() + "'");
		registerReceivers();
		initViews();
		errorDialog = new GameDialog(this);
		firstUserFlagFile = new File(
				AppInfoUtils.getStoragePath(this)
						+ "/first_user_file_flag");
		// A first run on a phone turns on low progressive mode before any flag file exists.
		if (!firstUserFlagFile.exists() && userPrefs.isPhone()) {
			userPrefs.setLowProgressive(true);
		}

		clearCacheOnVersionChange();// 上次版本和当前版本不一致清除本地图片缓存

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Screen width, height and density are copied into static fields of TellanorApplication.
		TellanorApplication.screenWidth = dm.widthPixels;
		TellanorApplication.screenHeight = dm.heightPixels;
		TellanorApplication.screenDensity = dm.density;

		Logger.logInfo("ZQ", screenWidth + "____" + screenHeight + "____"
				+ dm.density + "___" + dm.densityDpi + "--"
				+ getResources().getInteger(R.integer.game_list_dialog_hight));

		Logger.log("--->"
				+ UserConfig.getInstance(this).getUuid());
		updateChecker = new UpdateChecker(this, this);
		// Started after receivers, views, errorDialog and firstUserFlagFile are set, so its
		// callbacks find all of them ready.
		updateChecker.start(true);
		try {
			com.umeng.a.a.a_2.a("1-welcome");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Devices below Jelly Bean get a long, centred toast asking for a system update.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			TellanorToast tellanorToast = TellanorToast.makeText(this,
					R.string.dialog_android_update_prompt, Toast.LENGTH_LONG);
			tellanorToast.setGravity(Gravity.CENTER, 0, 0);
			tellanorToast.show();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			com.umeng.a.a.a_2.b("1-welcome");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both receivers were registered in onCreate; unregistering them here keeps them from
		// leaking past the activity.
		unregisterReceiver(progressReceiver);
		unregisterReceiver(errorReceiver);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key-down, Back included, so key actions happen on key-up in
		// handleKeyEvent. Only left and right act here, moving one intro page with the index
		// clamped: with 4 pages, right on page 3 stays at 3 and left on page 0 stays at 0.
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int action = event.getAction();
		int unifyKeyCode = GamePadHolder.keyMap.get(padKeyCode);

		// When down
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

			if (null != welcomePages) {
				int next = Math.max(viewPager.getCurrentItem() - 1, 0);
				viewPager.setCurrentItem(next);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (null != welcomePages) {
				int toIndex = welcomePages.size() - 1;
				int next = Math.min(viewPager.getCurrentItem() + 1, toIndex);
				viewPager.setCurrentItem(next);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Keys that handleKeyEvent leaves unconsumed still get the default handling.
		if (handleKeyEvent(event)) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	public void onLowMemory() {
		// Only a hint to the runtime before the default low-memory handling.
		System.gc();
		super.onLowMemory();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// On the last page, the enter button replaces the indicator and takes focus. On any other
		// page, the indicator comes back and the button is hidden.
		if (position == welcomePages.size() - 1) {
			enterMainButton.setVisibility(View.VISIBLE);
			pageIndicator.setVisibility(View.GONE);
			enterMainButton.setSelected(true);
			enterMainButton.setFocusable(true);
			enterMainButton.requestFocus();

		} else {
			enterMainButton.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.VISIBLE);
		}
	}
}
