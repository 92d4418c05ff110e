/*
 * Runs a streamed game session. The activity connects to a game server through GameClient, decodes
 * the incoming H.264 stream with MediaCodec onto a SurfaceView, and sends touch, hover, key,
 * joystick and external-device input back as gamepad, keyboard and mouse events. Every input path
 * updates per-user GamePadInfo state and ends in onGamePadEvent, onKeyEvent or the mouse calls on
 * mGameClient. The static m_GameInfo carries session settings: loadConfig fills it,
 * SetDisplayDefinition, setDefinition and autoSetBitrate set its bitrate, and ExitGame replaces
 * it. A session counts as live from the first surfaceChanged until ExitGame or surfaceDestroyed
 * clears mIsStarted, while kickCount stops decoding once a second kick arrives.
 */
package cn.tellanor.client.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.ListDialogAdapter;
import cn.tellanor.client.adapters.UserListAdapter;
import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.games.GameInfo;
import cn.tellanor.client.utils.BitrateListener;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.DialogKeyListener;
import cn.tellanor.client.utils.GameClient;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorDialog;
import cn.tellanor.client.utils.TellanorDialogContentView;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.GridUtil;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.VibrationListener;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.GamePadView;
import cn.tellanor.client.view.JoystickView;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.InputDev;
import com.tellanor.clientcore.util.Util;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;

/**
 * Also serves as the SurfaceHolder callback for the video surface, the hover listener that turns
 * pointer movement into remote mouse moves, the bitrate and vibration listener that GameClient
 * calls back, and the key and joystick listener of the on-screen GamePadView.
 */
@SuppressLint("NewApi")
public class GameActivity extends GameBaseActivity implements SurfaceHolder.Callback, View.OnHoverListener, BitrateListener, VibrationListener, GamePadView.GamePadKeyListener,
    com.yunos.tv.exdeviceservice.client.d, com.yunos.tv.exdeviceservice.client.e, com.yunos.tv.exdeviceservice.client.f, com.yunos.tv.exdeviceservice.client.g,
    com.yunos.tv.exdeviceservice.client.h, com.yunos.tv.exdeviceservice.client.i {
  public static GameInfo GAMEINFO;
  /**
   * handleUIRequest posts through this handler and does nothing while it is null. onCreate creates
   * it before handing it to GameClient as its message handler, so worker threads can ask for UI
   * work.
   */
  private static DialogHandler m_UIHandler = null;
  /**
   * onAudioDecode feeds this decoder only when it is non-null.
   */
  private static MediaCodec m_ADecoder = null;
  /**
   * Set in onCreate. handleGamePad and autoSetBitrate use it to load strings, and they may run off
   * the UI thread.
   */
  public static Context mContext;
  public static String           AppName       = "Lumio";
  /**
   * Shared by static and instance code. ExitGame swaps in a fresh instance, so values loaded by
   * loadConfig do not carry into whatever reads it after the session ends.
   */
  public static GlobalInfo       m_GameInfo    = new GlobalInfo();
  /**
   * onAudioPlay writes to this player only when it is non-null.
   */
  static AudioTrack       m_AudioPlayer = null;
  public static UserConfig mMyUser ;
  /**
   * Static so the coin label can be refreshed from handleGamePad after a coin is inserted.
   */
  static TextView mCurrentCoin;
  private static RelativeLayout mLoadingLayout;

  /**
   * Preference key that defaults to true. loadConfig logs the decoder settings once while it is
   * true and then stores false.
   */
  public static String FIRSTRUN = "first_run_20141226";
  TextView mDisplayTv;
  RelativeLayout mLoadBarLayout;
  private TextView mPlayerTv;
  TextView mHelpTv;
  Animation mHelpAnim;
  SurfaceView m_surfaceView;
  GameClient mGameClient;
  /**
   * Set by the first surfaceChanged and cleared by ExitGame and surfaceDestroyed. Touch, keyboard
   * and joystick input reach the server only while it is true.
   */
  private boolean mIsStarted = false;
  private boolean mIsFullScreen = true;
  ListDialogAdapter mListDialogAdapter;

  TextView mAnyKeyEnter;
  /**
   * Labels shown for each definition level. The index mDisplayPosition selects one and is kept
   * within 0..length-1.
   */
  String[] mDisplayArray;
  /**
   * Persisted under "VideoBitrate": 0 maps to the low bitrate, 1 to mid and 2 to high in
   * setDefinition.
   */
  int mDisplayPosition;
  GameDialog mInputDialog;
  // 过度时间
  private final int TOUCH_SLEEP_TIME = 30;
  /**
   * onTouchEvent waits on this object for TOUCH_SLEEP_TIME ms after each forwarded touch. No other
   * code in this class notifies it, so the wait simply runs out.
   */
  private Object m_TouchSleepObject = new Object();
  
  /**
   * Screen pixels per video pixel, computed in onCreate. Dividing a touch coordinate by it gives
   * video coordinates, e.g. a 1920-wide screen over a 1280-wide video gives 1.5, so a touch at
   * x=960 becomes 640.
   */
  private float m_TouchScaleX = 1.0f;
  private float m_TouchScaleY = 1.0f;
  /**
   * Time of the last accepted RB+BACK coin insert, used to enforce MIN_INSERT_COIN_INTERVAL.
   */
  private long lastInsertCoinTime = 0;
  /**
   * Time of the last strong (1000 ms) vibration. Vibration(int,int,int) waits 1100 ms before
   * allowing another one.
   */
  private long mHugeVibTime = 0;
  

	private EXDeviceManager mYunOSDMgr;
  private static final int VOLUME_GRAIN = 5;
  /**
   * Counts packets queued into the video decoder by onVideoDecode.
   */
  int m_videoFrameCache = 0;
  static MediaCodec m_VDecoder = null;
  
  // dialog
  private List<Dialog> mDialogList;
  TellanorDialog mLeftTellanorDialog;
  private View mLeftDialogView;
  private ListView mLeftDialogLv;
  private TextView mDialogGameNameTv;
  private TellanorDialogContentView mTellanorDialogContentView;

  /**
   * Passed to ClientUtils.doDeviceLogin when the game ends, then reset to 0 by ExitGame.
   */
  static int mInsertCoin = 0;
  
  GameDialog mLoadDialog;
  private Timer mHighBitrateTipTimer;
  private GameDialog mNeedMoneyDialog;
  private ListView mUserListView;
  private LinearLayout mProgressLayout;
  private UserListAdapter mUserListAdapter;
  private FinalBitmap mFinalBitmap;

  RelativeLayout mBottomMessageLayout;
  GameDialog mOpenTaoBaoUrlDialog;

  // 画面控制

  int mTempDisplayPosition = 0;
  /**
   * Set by display_anykeyEnter. Until then hideLoading does nothing, so a key or touch cannot
   * close the loading overlay early.
   */
  private boolean mLoadFinish = false;
  private int mLoadFlag = 0;

  private Thread mTimerThread;

  private final int mShowAnim = 10;

  /**
   * Time of the first START key-down in the current hold, or 0 when START is not held.
   */
  private long mStartButtonFlag = 0;
  /**
   * Hold time in ms after which a repeated START key-down opens the config menu.
   */
  private final long mLongKeyStartTime = 2000;
  private Animation mPressKeyAnim;
  /**
   * Minimum ms between two RB+BACK coin inserts.
   */
  private static final int MIN_INSERT_COIN_INTERVAL = 2000;
  // 支持控制键布局
  private FrameLayout mGamePadControlLayout;
  
  /**
   * Virtual pad state merged from keys and the on-screen pad. Its stick values replace user 0's
   * physical stick values whenever any of them is non-zero.
   */
  GamePadInfo mVButtons = new GamePadInfo();
  /**
   * Sliding window of the last 20 flags. 9527 marks an on-screen pad switch-off from onSwitch, and
   * 0 marks a button release.
   */
  private LinkedList<Integer> mKeyFlagList = new LinkedList<>();
  /**
   * Number of on-screen pad switch-offs needed before addFlagToList checks whether to show
   * mShowGamePadDialog.
   */
  private final int mMaxShowGamePad = 3;
  private int mShowGamePadCount = 0;
  GameDialog mShowGamePadDialog;
  // 网络差的时间，控制提醒弹出间隔
  private long mNetBadTime = 0;

  // 连接GS超时时间默认60秒
  private final int CONNECT_GS_TIMEOUT = 60 * 1000;

  /**
   * Recent link delays above the bad-quality threshold, at most 31 entries. autoSetBitrate fills
   * it and SwitchDisplay clears it, both while holding this object's lock.
   */
  LinkedList<Integer> mVNLData;

  // 长时间不操作
  GameDialog mLongTimeDialog;
  /**
   * Refreshed on each touch, hover and key event, then read by IdleCheckTimerTask, which mTimer
   * runs every 5 s.
   */
  long mActivityTime = 0;
  /**
   * Delay before the high-definition tip is shown to a user below VIP level who picks level 2.
   */
  private long highBitrateTipDelayMs = 2500;

  /**
   * Counts KickClient calls. onVideoDecode and onAudioDecode stop feeding their decoders once it
   * passes 1.
   */
  int kickCount = 0;
  
  SharedPreferences mSharedPreferences ;

  /**
   * Given to GameClient in onCreate as its coin handler.
   */
  Handler coinHandler = new CoinHandler(this);

  Handler clearAnimHandler = new HelpAnimHandler(this);

  /**
   * Runs CountDownTask on its own thread. initLoad starts it only when payment_type is 0.
   */
  private void CountDown() {
    mTimerThread = new Thread(new CountDownTask(this));
    mTimerThread.start();
  }

  /**
   * Keeps the last 20 flags. Once the on-screen pad has been switched off at least mMaxShowGamePad
   * times, three or more 9527 entries in the window reset the count and the list and show
   * mShowGamePadDialog. Example: three switch-offs with few button releases between them show the
   * dialog, but 20 releases in between push the older 9527 entries out of the window and nothing
   * is shown.
   */
  private void addFlagToList(Integer key) {
    if (mKeyFlagList.size() >= 20) {
      mKeyFlagList.remove(0);
      mKeyFlagList.add(key);
    } else {
      mKeyFlagList.add(key);
    }

    if (mShowGamePadCount >= mMaxShowGamePad) {
      int clickCount = 0;
      for (int i = 0; i < mKeyFlagList.size(); i++) {
        if (9527 == mKeyFlagList.get(i)) {
          clickCount++;
        }
      }

      if (clickCount >= 3) {
        mShowGamePadCount = 0;
        mKeyFlagList.clear();
        // mShowGamePadDialog is built in onCreate. The check avoids showing it twice or on a
        // finishing activity.
        if (!mShowGamePadDialog.isShowing() && !isFinishing()) {
          mShowGamePadDialog.show();
        }
      }
    }
  }

  /**
   * Returns one stick or trigger sample from -1 to 1. A historyPos below 0 reads the current
   * value, and any other value reads that historical sample. Values beyond ±1 are clamped,
   * magnitudes up to 0.02 return 0 as a dead zone, and an axis the device does not report returns
   * 0. Example: 0.015 gives 0, -1.3 gives -1, 0.5 gives 0.5.
   */
  private static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
    final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
    if (range != null) {
      float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
      if (value > 1)
        return 1;
      if (value < -1)
        return -1;
      if (Math.abs(value) > 0.02f) {
        if (Math.abs(value) > 1) {
          return value / Math.abs(value);
        } else {
          return value;
        }

      }
    }
    return 0;
  }

  /**
   * Finds the first NAL unit of the given type. It checks the low 5 bits of the byte after each
   * 4-byte start code and returns a copy that runs from that start code up to the next start code
   * or the end of the packet. Returns null when no unit of that type is present.
   */
  private byte[] getNAL_Frame(byte[] bytes, int type) {
    int startIndex = getStartCodeIndex(0, bytes);
    while (startIndex != -1) {
      if ((bytes[startIndex + 4] & 0x1f) == type) {
        int endIndex = getStartCodeIndex(startIndex + 4, bytes);
        int size = (endIndex == -1 ? bytes.length : endIndex) - startIndex;
        byte[] res = new byte[size];
        System.arraycopy(bytes, startIndex, res, 0, size);
        return res;
      }
      startIndex = getStartCodeIndex(startIndex + 4, bytes);
    }
    return null;
  }

  private byte[] getPPS(byte[] bytes) {
    // Type 8 is the H.264 picture parameter set.
    return getNAL_Frame(bytes, 8); // PPS
  }

  private byte[] getSPS(byte[] bytes) {
    // Type 7 is the H.264 sequence parameter set.
    return getNAL_Frame(bytes, 7); // SPS
  }

  /**
   * Matches only the 4-byte start code 00 00 00 01, scanning from start, and returns -1 when none
   * begins at or after start.
   */
  private int getStartCodeIndex(int start, byte[] bytes) {
    for (int i = start; i + 3 < bytes.length; i++) {
      if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Maps one key to a button mask and sets or clears it in both the user's pad and mVButtons. It
   * then checks the button combos: LB+BACK opens the config menu, RB+BACK inserts a coin in arcade
   * mode, and L2+BACK opens the game menu. If none matches, it sends the pad state to the server.
   * Returns false for an index outside the checked range or for a key whose mask is 0.
   */
  private boolean handleGamePad(int user_index, int keyCode, int action) {
    if (user_index < 0 || user_index > 4) {
      Logger.error("ZQ", "handleGamePad. wrong user_index: " + user_index);
      return false;
    }
    GamePadInfo gamepad = GamePadHolder.pads[user_index];

    int xkey_mask = 0;// 映射到XboxOne里
    // A mask of 0 means the key code has no gamepad mapping, so the key is not handled here.
    if ((xkey_mask = GamePadHolder.keyMap.get(keyCode)) == 0) {
      Logger.error("ZQ", "handleGamePad. unknown keyCode: " + keyCode);
      return false;
    }
    int xkey_status = (action == KeyEvent.ACTION_DOWN) ? 1 : 0;

    switch (xkey_mask) {
    // A digital L2 press also sets the analog trigger to full 255 unless it already holds a value,
    // so the server sees both the trigger value and the button bit. On release both are cleared.
    case 0x100000:// L2键
      if (xkey_status == 1) {
        gamepad.L2 = (gamepad.L2 == 0) ? (0xFF) : gamepad.L2;
        mVButtons.L2 = (gamepad.L2 == 0) ? (0xFF) : gamepad.L2;
      } else {
        gamepad.L2 = 0;
        mVButtons.L2 = 0;
      }
      if (xkey_status == 1) {
        gamepad.wButtons |= xkey_mask;
        mVButtons.wButtons |= xkey_mask;
      }
      else {
        gamepad.wButtons &= (~xkey_mask);
        mVButtons.wButtons &= (~xkey_mask);
      }
      break;
    // Same handling as L2, applied to the right trigger and its mask.
    case 0x200000:// R2键
      if (xkey_status == 1) {
        gamepad.R2 = (gamepad.R2 == 0) ? (0xFF) : gamepad.R2;
        mVButtons.R2 = (gamepad.R2 == 0) ? (0xFF) : gamepad.R2;
      } else {
        gamepad.R2 = 0;
        mVButtons.R2 = 0;
      }
      if (xkey_status == 1) {
        gamepad.wButtons |= xkey_mask;
        mVButtons.wButtons |= xkey_mask;
      }
      else {
        gamepad.wButtons &= (~xkey_mask);
        mVButtons.wButtons &= (~xkey_mask);
      }
      break;
    default:
      if (xkey_status == 1) {
        gamepad.wButtons |= xkey_mask;
        mVButtons.wButtons |= xkey_mask;
      }
      else {
        gamepad.wButtons &= (~xkey_mask);
        mVButtons.wButtons &= (~xkey_mask);
      }
    }
    // LB + BACK
    if ((gamepad.wButtons & 0x100) != 0 && (gamepad.wButtons & 0x20) != 0) {
      Logger.info("ZQ", "同时按下LB+BACK(SELECT)就显示设置界面");
      // Clearing wButtons drops the combo, so the next event from this pad starts with no buttons
      // held.
      gamepad.wButtons = 0;
      showConfig();
      return true;
    } else if (m_GameInfo.gameType == 2 && (System.currentTimeMillis() - lastInsertCoinTime) > MIN_INSERT_COIN_INTERVAL && (gamepad.wButtons & 0x200) != 0
        && (gamepad.wButtons & 0x20) != 0) {
      // RB + BACK 投币
      lastInsertCoinTime = System.currentTimeMillis();

      mGameClient.insertCoin(m_GameInfo.price, user_index);

      try {
        // Shows the gift plus bought coin total held locally. The insert request has already been
        // sent, so an exception here is only logged.
        mCurrentCoin.setText(mContext.getString(R.string.residue) + (mMyUser.getGiftCoin() + mMyUser.getBuyCoin()) + mContext.getString(R.string.money));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    } 
    else if(((gamepad.wButtons & 0x100000) != 0)
    		&& (gamepad.wButtons & 0x20) != 0){
    	// GameMenuRunnable runs on the UI thread because this method can be reached from
    	// device-service callbacks.
    	runOnUiThread(new GameMenuRunnable(this));
    	return true;
    }
    else {
      // For user 0, off-centre on-screen sticks replace the physical pad's stick values. Buttons
      // and triggers always come from the physical pad state.
      if (user_index == 0 && (mVButtons.LX != 0 || mVButtons.LY != 0 || mVButtons.RX != 0 || mVButtons.RY != 0)) {
        onGamePadEvent(user_index, gamepad.wButtons, gamepad.L2, gamepad.R2, mVButtons.LX, mVButtons.LY, mVButtons.RX, mVButtons.RY);
      } else {
        onGamePadEvent(user_index, gamepad.wButtons, gamepad.L2, gamepad.R2, gamepad.LX, gamepad.LY, gamepad.RX, gamepad.RY);
      }
      return true;
    }
  }

  /**
   * Shared key path for onKeyDown and onKeyUp. The first key after loading finishes hides the
   * overlay. It then records the key in mVButtons, handles the long START press and routes the key
   * either to the gamepad path or as a raw keyboard event. It returns whether the key was
   * consumed.
   */
  private boolean handleKey(KeyEvent event) {
    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
      if (mLoadFinish) {
        hideLoading();
      }
    }
    int keyCode = GamePadHolder.getKeyCode(event);
    int xkey_mask = GamePadHolder.keyMap.get(keyCode);
    int xkey_status = event.getAction();

    if (xkey_status == KeyEvent.ACTION_DOWN) {
      mVButtons.wButtons |= xkey_mask;
    } else {
      mVButtons.wButtons &= (~xkey_mask);
    }
    // 长按START键显示设置界面
    if (xkey_mask == 16) {
      // The first down stores the time. Android sends repeated down events while a key is held,
      // and a repeat arriving more than 2000 ms after the first opens the config menu. Example:
      // down at 0 ms and a repeat at 2050 ms show the menu and reset the flag, while an up at any
      // time resets it.
      if (xkey_status == KeyEvent.ACTION_DOWN) {
        if (0 == mStartButtonFlag) {
          mStartButtonFlag = System.currentTimeMillis();
        } else {
          if (System.currentTimeMillis() - mStartButtonFlag > mLongKeyStartTime) {
            mStartButtonFlag = 0;
            showConfig();
          }
        }
      } else {
        mStartButtonFlag = 0;
      }
    }
    // Only for game 1016: ENTER/DPAD_CENTER also press BUTTON_START and BUTTON_A,
    // and DPAD_DOWN also presses BUTTON_R1 and BUTTON_SELECT.
    if (m_GameInfo.game_id == 1016) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
        handleGamePad(0, KeyEvent.KEYCODE_BUTTON_START, event.getAction());
        handleGamePad(0, KeyEvent.KEYCODE_BUTTON_A, event.getAction());
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        handleGamePad(0, KeyEvent.KEYCODE_BUTTON_R1, event.getAction());
        handleGamePad(0, KeyEvent.KEYCODE_BUTTON_SELECT, event.getAction());
      }
    }
    
    // D-pad keys from a plain keyboard skip the gamepad path, while gamepad button key codes always
    // take it.
    if ((keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT && event.getSource() != InputDevice.SOURCE_KEYBOARD)
        || (keyCode >= KeyEvent.KEYCODE_BUTTON_A && keyCode <= KeyEvent.KEYCODE_BUTTON_MODE) || (keyCode >= KeyEvent.KEYCODE_BUTTON_1 && keyCode <= KeyEvent.KEYCODE_BUTTON_16)) {
      int user_index = event.getDeviceId() + 12345;
      if (event.getDevice() != null || user_index < 0 || user_index >= 4) {
        user_index = GamePadHolder.getUserIndex(event.getDevice());
      }
      // -1 means no pad slot is assigned to this device, so the key is left to the caller's
      // default handling.
      if (user_index == -1) {
        return false;
      }
      return handleGamePad(user_index, keyCode, event.getAction());
    } else if (mIsStarted && (event.getSource() & InputDevice.SOURCE_KEYBOARD) != 0 && mLoadingLayout.getVisibility() == View.GONE) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        onKeyEvent(keyCode, InputDev.Keyboard.Action.DOWN);
      } else if (event.getAction() == KeyEvent.ACTION_UP) {
        onKeyEvent(keyCode, InputDev.Keyboard.Action.UP);
      }
      return true;
    }
    return false;
  }

  /**
   * Rebuilds the side menu each time showConfig runs. gameType 1 gets list_dialog with
   * ListDialogItemClickListener, and any other type gets the arcade list with
   * GameMenuItemClickListener. The adapter receives the current definition label to mark it
   * selected. Requires mDisplayArray and mDisplayPosition to be set by initDisplayStr.
   */
  private void initDialog() {
    mLeftTellanorDialog = new TellanorDialog(this);
    mLeftDialogView = View.inflate(this, R.layout.layout_game_leftdialog, null);
    mDialogGameNameTv = (TextView) mLeftDialogView.findViewById(R.id.game_name_tv);
    mLeftDialogLv = (ListView) mLeftDialogView.findViewById(R.id.dialog_listview);
    if (GameDetailActivity.currentGame != null) {
      mDialogGameNameTv.setText(GameDetailActivity.currentGame.getGame_name());
    }

    String[] data ;
    AdapterView.OnItemClickListener listener;
    if (m_GameInfo.gameType == 1) {
      data = getResources().getStringArray(R.array.list_dialog);
      listener = new ListDialogItemClickListener(this);
    } else {
      data = getResources().getStringArray(R.array.arcade_list_dialog);
      listener = new GameMenuItemClickListener(this);
    }
    mListDialogAdapter = new ListDialogAdapter(this, data, mDisplayArray[mDisplayPosition]);
    mLeftDialogLv.setAdapter(mListDialogAdapter);
    mLeftDialogLv.setOnItemClickListener(listener);
    GridUtil.setupGrid(mLeftDialogLv);
    mTellanorDialogContentView = new TellanorDialogContentView(this, mLeftDialogView);
    mLeftTellanorDialog.setContent(mTellanorDialogContentView);
    mLeftTellanorDialog.setListener(new GameDialogHideCallback(this));
    // Built in the dismissed state. showConfig decides whether to show it.
    mLeftTellanorDialog.dismiss();
  }

  /**
   * Must run before SetDisplayDefinition and anything else that reads mDisplayArray or
   * mSharedPreferences. onCreate calls it after mDisplayTv is found, because SetDisplayDefinition
   * writes to that view.
   */
  private void initDisplayStr() {
    mDisplayArray = getResources().getStringArray(R.array.definition_array);
    mSharedPreferences = getSharedPreferences("set_xml_20150529", MODE_PRIVATE);
    SetDisplayDefinition();
  }

  /**
   * Adds a GamePadView only when the account supports the pad and the user has it shown or
   * switched on. Existing children are removed first, so repeated calls from onTouchEvent do not
   * stack pad views.
   */
  private void initGamePadView() {
    mGamePadControlLayout = (FrameLayout) findViewById(R.id.game_pad_layout);
    if (mMyUser.getSupportGamepad() == 1 && (mMyUser.isShowGamePad() || mMyUser.isGamePadSwitch())) {
      mGamePadControlLayout.setVisibility(View.VISIBLE);
      GamePadView gamePadView = new GamePadView(this, this);
      mGamePadControlLayout.removeAllViews();
      mGamePadControlLayout.addView(gamePadView);
    }
  }

  /**
   * Builds the text input dialog once. The OK button passes the EditText to
   * InputSendClickListener, and the key listener also receives it.
   */
  private void initInputDialog() {
    mInputDialog = new GameDialog(this);
    View view = View.inflate(this, R.layout.layout_dialog_change_nick, null);
    final RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
    ImageView leftImg = (ImageView) view.findViewById(R.id.left_img);
    ImageView rightImg = (ImageView) view.findViewById(R.id.right_img);
    ViewTreeObserver vto = contentLayout.getViewTreeObserver();
    vto.addOnPreDrawListener(new LayoutHeightSyncListener(this,contentLayout,leftImg,rightImg));

    final EditText nickEdit = (EditText) view.findViewById(R.id.nick_edittext);
    nickEdit.setHint(getString(R.string.please_input_text));
    nickEdit.setSelection(nickEdit.getText().length());
    Button okBtn = (Button) view.findViewById(R.id.ok_btn);
    okBtn.setText(getString(R.string.ok));
    okBtn.setOnClickListener(new InputSendClickListener(this,nickEdit));
    Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
    cancelBtn.setText(getString(R.string.dialog_cancel));
    cancelBtn.setOnClickListener(new DismissInputDialogListener(this));
    mInputDialog.setView(view);
    mInputDialog.setOnKeyListener(new DialogKeyListener(this, nickEdit));

  }

  /**
   * Sets up the loading dialog, the key-press animation and a layout listener on the bottom bar.
   * The countdown thread starts only for payment_type 0.
   */
  private void initLoad() {
    mLoadDialog = new GameDialog(this);
    mLoadDialog.showLoading((String) null);
    mPressKeyAnim = AnimationUtils.loadAnimation(this, R.anim.press_key_alpha_anim);
    mLoadBarLayout = (RelativeLayout) findViewById(R.id.load_layout_bk);
    ViewTreeObserver vto = mLoadBarLayout.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new LoadLayoutListener(this));
    if(m_GameInfo.payment_type==0){
    	CountDown();
    }
  }

  /**
   * Copies saved settings into the static m_GameInfo and returns the client type, which is the
   * lowercased device model. A null context returns "" and leaves m_GameInfo untouched. Volume,
   * H.264 profile and frame rate are parsed with Integer.valueOf. Only the port has a fallback for
   * an empty string.
   */
  public static String loadConfig(Context context) {
    if (context == null) {
      return "";
    }
    mMyUser = UserConfig.getInstance(context);
    SharedPreferences shared = context.getSharedPreferences("set_xml_20150529", MODE_PRIVATE);
    m_GameInfo.gsm_ip = shared.getString("perf_key_gsm_ip", "");
    m_GameInfo.sound_volume = Integer.valueOf(shared.getString("perf_key_sound_volume", "100"));

    String port = shared.getString("perf_key_gsm_port", "8080");
    if (port.isEmpty()) {
      port = "8080";
    }
    m_GameInfo.gsm_port = Integer.valueOf(port);
    m_GameInfo.h264_profile = Integer.valueOf(shared.getString("perf_key_h264_profile", "1"));
    m_GameInfo.game_fps = Integer.valueOf(shared.getString("perf_key_video_framerate", "30"));
    // Frame rate is clamped to 5..60, so a stored "90" becomes 60 and "2" becomes 5. The
    // software-decoder branch below may replace it.
    if (m_GameInfo.game_fps < 5) {
      m_GameInfo.game_fps = 5;
    } else if (m_GameInfo.game_fps > 60) {
      m_GameInfo.game_fps = 60;
    }

    m_GameInfo.uuid = mMyUser.getUuid();
    m_GameInfo.client_type = "";
    String model = Build.MODEL.toLowerCase();
    String hardware = Build.HARDWARE.toLowerCase();
    m_GameInfo.client_type = model;

    if (m_GameInfo.client_type.isEmpty()) {
      m_GameInfo.client_type = "unknown_" + model.replace(' ', '_');
    }
    // The decoder flags read here only feed the one-time log. They are read again below on every
    // call.
    if (shared.getBoolean(FIRSTRUN, true)) {
      m_GameInfo.use_mediacodec = shared.getBoolean("perf_key_use_mediacodec", false);
      m_GameInfo.use_ffmpeg = shared.getBoolean("perf_key_use_ffmpeg", false);
      m_GameInfo.use_audio_hard = shared.getBoolean("perf_key_use_audio_hard_decode", false);
      Logger.info(AppName, "UUID: " + m_GameInfo.uuid + " clientType: " + m_GameInfo.client_type + " cpuCores: " + GamePadHolder.getCpuCoreCount() + " model: " + model + " hardware: " + hardware
          + " use_mediacodec: " + m_GameInfo.use_mediacodec + " use_ffmpeg: " + m_GameInfo.use_ffmpeg + " use_audio_hard: " + m_GameInfo.use_audio_hard + " ffmpeg_thread_count: "
          + m_GameInfo.ffmpeg_thread_count);

      shared.edit().putBoolean(FIRSTRUN, false).commit();
    }
    // A value that fails to parse is replaced in preferences by the CPU core count. A parsed 0
    // falls back to the core count both in preferences and in m_GameInfo.
    try{
    	m_GameInfo.ffmpeg_thread_count =Integer.parseInt(shared.getString("perf_key_ffmpeg_core", "0"));
    } catch (Exception e) {
    		shared.edit().putString("perf_key_ffmpeg_core", String.valueOf(GamePadHolder.getCpuCoreCount())).commit();
    		e.printStackTrace();
    }
	if (m_GameInfo.ffmpeg_thread_count == 0){
    	 shared.edit().putString("perf_key_ffmpeg_core", String.valueOf(GamePadHolder.getCpuCoreCount())).commit();
    	 m_GameInfo.ffmpeg_thread_count = GamePadHolder.getCpuCoreCount();
    }
    Logger.info(AppName, "UUID: " + m_GameInfo.uuid + " clientType: " + m_GameInfo.client_type + " cpuCores: " + GamePadHolder.getCpuCoreCount() + " model: " + model + " hardware: " + hardware
            + " use_mediacodec: " + m_GameInfo.use_mediacodec + " use_ffmpeg: " + m_GameInfo.use_ffmpeg + " use_audio_hard: " + m_GameInfo.use_audio_hard + " ffmpeg_thread_count: "
            + m_GameInfo.ffmpeg_thread_count);
    m_GameInfo.use_mediacodec = shared.getBoolean("perf_key_use_mediacodec", false);
    m_GameInfo.use_ffmpeg = shared.getBoolean("perf_key_use_ffmpeg", false);
    m_GameInfo.use_audio_hard = shared.getBoolean("perf_key_use_audio_hard_decode", false);
   
    // Software decoding overrides the frame rate by core count and game type: 4 or more cores give
    // 30 for arcade and 20 otherwise, and fewer cores give 20 or 10. A non-empty soft frame rate
    // other than "0" then wins. Example: 2 cores, gameType 1 and a stored " 15" give 15.
    if (m_GameInfo.use_ffmpeg) {
      if (GamePadHolder.getCpuCoreCount() >= 4) {
        if (m_GameInfo.gameType == 2) {
          m_GameInfo.game_fps = 30;
        } else {
          m_GameInfo.game_fps = 20;
        }
      } else {
        if (m_GameInfo.gameType == 2) {
          m_GameInfo.game_fps = 20;
        } else {
          m_GameInfo.game_fps = 10;
        }
      }
      String str_fps = shared.getString("perf_key_video_framerate_soft", "");
      str_fps = str_fps.replace(" ", "");
      if (!str_fps.equals("") && !str_fps.equals("0")) {
        try {
          m_GameInfo.game_fps = Integer.parseInt(str_fps);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
      Logger.info(AppName,
          "UUID: " + m_GameInfo.uuid + " cpuCores: " + GamePadHolder.getCpuCoreCount() + " gameType: " + m_GameInfo.gameType + " game_fps: " + m_GameInfo.game_fps);
    }
    return m_GameInfo.client_type;
  }

  /**
   * Turns one motion sample (a history index, or -1 for the current one) into pad state and sends
   * it. The hat axes press a D-pad bit beyond ±0.9 and release both directions below 0.1. Values
   * in between keep the previous bits. Stick values scale to ±32767, and Y is negated so up is
   * positive: AXIS_Y -0.5 gives LY 16383.
   */
  private void processJoystickInput(int user_index, GamePadInfo gamepad, MotionEvent event, int historyPos) {
    int old_buttons = gamepad.wButtons;
    // Axis.HAT_X AND AXIS.HAT_Y
    float hatX = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_X, historyPos);
    if (hatX > 0.9f) {
      gamepad.wButtons |= 8; // DPAD右
    } else if (Math.abs(hatX) < 0.1f) {
      gamepad.wButtons &= ~8;
      gamepad.wButtons &= ~4;
    } else if (hatX < -0.9f) {
      gamepad.wButtons |= 4; // DPAD左
    }
    float hatY = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_Y, historyPos);
    if (hatY > 0.9f) {
      gamepad.wButtons |= 2; // DPAD下
    } else if (Math.abs(hatY) < 0.1f) {
      gamepad.wButtons &= ~2;
      gamepad.wButtons &= ~1;
    } else if (hatY < -0.9f) {
      gamepad.wButtons |= 1; // DPAD上
    }

    // mapping left joystick
    gamepad.LX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_X, historyPos) * (0x7FFF));
    gamepad.LY = 0 - (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Y, historyPos) * (0x7FFF));
    // Mode 2 reads the right stick from Z/RZ and builds the triggers from brake and the larger of
    // gas or throttle. m_brakeOnLeft decides which side gets the brake.
    if (gamepad.m_mode == 2) {
      gamepad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) * (0x7FFF));
      gamepad.RY = 0 - (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * (0x7FFF));
      if (!gamepad.m_dropGasBrake) {
        float brake = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_BRAKE, historyPos);
        float gas = (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_GAS, historyPos));
        float throttle = (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_THROTTLE, historyPos));
        float maxGas = Math.max(gas, throttle);
        if (gamepad.m_brakeOnLeft == true) {
          gamepad.L2 = (int) (brake * 255);
          gamepad.R2 = (int) (maxGas * 255);
        } else {
          gamepad.L2 = (int) (maxGas * 255);
          gamepad.R2 = (int) (brake * 255);
        }
        Logger.verbose("Lumio", "gamePad: brake:" + brake + " gas:" + gas + " throttle:" + throttle + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
      }
    } else if (gamepad.m_mode == 1) {
      if (gamepad.m_hasLTRT) {
        gamepad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) * (0x7FFF));
        gamepad.RY = 0 - (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * (0x7FFF));
        float axis_ltrigger = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_LTRIGGER, historyPos);
        float axis_rtrigger = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RTRIGGER, historyPos);
        gamepad.L2 = (int) (axis_ltrigger * 255);
        gamepad.R2 = (int) (axis_rtrigger * 255);
        Logger.verbose("Lumio", "gamePad: AXIS_LTRIGGER:" + axis_ltrigger + " AXIS_RTRIGGER:" + axis_rtrigger + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
      }
      if (gamepad.m_hasRXRYRZ) {
        gamepad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RX, historyPos) * (0x7FFF));
        gamepad.RY = 0 - (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RY, historyPos) * (0x7FFF));
        // Maps a -1..1 axis to a 0..254 trigger: -1 gives 0, +1 gives 254, and a centred axis,
        // which the dead zone returns as 0, gives 127.
        gamepad.L2 = (int) ((getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) + 1.0f) * 127.0f);
        gamepad.R2 = (int) ((getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) + 1.0f) * 127.0f);
      }
    } else {
      float axisZ = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos);
      float axisRX = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RX, historyPos);
      if (Math.abs(axisZ) > Math.abs(axisRX)) {
        gamepad.RX = (int) (axisZ * (0x7FFF));
      } else {
        gamepad.RX = (int)(axisRX * (0x7FFF));
      }
      gamepad.RY = 0 - (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * (0x7FFF));
    }
    Logger.verbose("processJoystickInput", "gamePad: mode:" + gamepad.m_mode + " wbuttons:" + gamepad.wButtons + " L2:" + gamepad.L2 + " R2:" + gamepad.R2 + " LX:" + gamepad.LX + " LY:"
        + gamepad.LY + " RX:" + gamepad.RX + " RY:" + gamepad.RY + " HAT_X:" + hatX + " HAT_Y:" + hatY);
    // 发送事件
    onGamePadEvent(user_index, gamepad.wButtons, gamepad.L2, gamepad.R2, gamepad.LX, gamepad.LY, gamepad.RX, gamepad.RY);
  }

  /**
   * Stores the current m_GameInfo volume as a string, the same form loadConfig reads back.
   */
  private void saveSoundVolume() {
    SharedPreferences shared = getSharedPreferences("set_xml_20150529", MODE_PRIVATE);
    shared.edit().putString("perf_key_sound_volume", String.valueOf(m_GameInfo.sound_volume)).commit();
  }

  /**
   * 连接GSM，进入游戏
   */
  public void  ConnectGS() {
    // Runs StartGameThread on a new thread, so onCreate returns without waiting for the
    // connection.
    new StartGameThread(this).start();
  }
  public void  DismissLeftDialog() {
    for (int i = 0; i < mDialogList.size(); i++) {
      mDialogList.get(i).dismiss();
    }
  }

  /**
   * Applies a definition index chosen elsewhere to the UI and preferences only. Negative values
   * become 0, and an unchanged index does nothing. It does not call setDefinition or contact the
   * server.
   */
  public void DropBitrateDisplay(int display) {

    if (display < 0) {
      display = 0;
    }

    if (mDisplayPosition != display) {
      mDisplayPosition = display;
      mSharedPreferences.edit().putInt("VideoBitrate", mDisplayPosition).commit();
      String str = mDisplayArray[display];
      mDisplayTv.setText(getString(R.string.defintion) + str);
      // 清除UI,设置选中
      mListDialogAdapter.setmDisplayRatio(str);
    }
  }

  /**
   * Ends the session. It shows the loading dialog, releases taken-over pads, reports the coins
   * inserted through ClientUtils.doDeviceLogin, restores the video window and then calls exitGame,
   * which kicks the client and finishes the activity.
   */
  public void ExitGame(boolean isdialog) {
    // The session ends here, so onPause does not run this a second time.
    mIsStarted = false;
    try {
      if (!isFinishing() && !mLoadDialog.isShowing()) {
        mLoadDialog.showWithAnim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Replaced before the steps below, so any of them that read m_GameInfo see default values.
    m_GameInfo = new GlobalInfo();
    for (int i = 0; i < 4; i++) {
      if (GamePadHolder.pads[i].m_BetopBfmEntity != null) {
        GamePadHolder.pads[i].m_BetopBfmEntity.Release();
      }
    }

    com.umeng.a.a.a_2.b("7-GameActivity");

    Logger.verbose(AppName, "stopping game... ");
    ClientUtils.doDeviceLogin(mContext, false, mInsertCoin, null, UserConfig.getInstance(GameActivity.this).getLoginToken(), false, false);
    Logger.verbose(AppName, "stopping game... 1");
    if (!mIsFullScreen) {
      setFullScreen(true);
    }
    Logger.verbose(AppName, "stopping game... 2");
    exitGame(isdialog);
    // Reset after doDeviceLogin has received the count.
    mInsertCoin = 0;
  }

  /**
   * Counts exit requests, and only the first starts StopPlayersRunnable. From the second call on,
   * kickCount > 1 also stops onVideoDecode and onAudioDecode from decoding.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void KickClient(boolean flag){
	  kickCount ++;
	  synchronized(this) {
		  if(kickCount > 1){
			      Logger.verbose(AppName, "exitGame stopping_game=true... ");
		      }else {
			      Logger.verbose(AppName, "exitGame stopping_game=false... ");
			      new Thread(new StopPlayersRunnable(this)).start();
		      }
	  }
  }

  @Override
  public JoystickView.OnJoystickMoveListener LeftJoyStickListener(int user) {
    // The user argument is not used. Each call returns a new listener bound to this activity.
    return new LeftJoystickListener(this);
  }

  @Override
  public JoystickView.OnJoystickMoveListener RightJoyStickListener(int user) {
    // Same as LeftJoyStickListener, for the right stick.
    return new RightJoystickListener(this);
  }

  /**
   * Picks the starting definition from the saved index (default 1). Below VIP level, a saved 2 is
   * lowered to 1 and stored. Unless the bandwidth check is skipped, the index then drops without
   * saving: with mid_bitrate 2000, a bandwidth below 2400 forces 0. setDefinition is called with
   * isSwitch false, so the server is not told here.
   */
  public void SetDisplayDefinition() {
    mDisplayPosition = mSharedPreferences.getInt("VideoBitrate", 1);
    if (mMyUser.getVipLevel() <=0 && mDisplayPosition==2) {
      mDisplayPosition =1;
      mSharedPreferences.edit().putInt("VideoBitrate", mDisplayPosition).commit();
    }
    
    if (mDisplayPosition > mDisplayArray.length - 1) {
      mDisplayPosition = mDisplayArray.length - 1;
    }

    boolean skip_bw_check = getSharedPreferences("set_xml_20150529", MODE_PRIVATE).getBoolean("perf_key_skip_bw_check", false);
    Logger.info("mMyUser.getBandWidth()==>"+mMyUser.getBandWidth());
    if (!skip_bw_check) {
      final TextView dis = (TextView) findViewById(R.id.load_tips3);
      if (mDisplayPosition > 0 && m_GameInfo.mid_bitrate * 1.2 > mMyUser.getBandWidth()) {
        if (mDisplayPosition > 1) {
          dis.setText(getString(R.string.switch_smooth_1));
        } else {
          dis.setText(getString(R.string.switch_smooth));
        }
        mDisplayPosition = 0;
      } else if (mDisplayPosition > 1 && m_GameInfo.high_bitrate * 1.2 > mMyUser.getBandWidth()) {
        mDisplayPosition = 1;
        dis.setText(getString(R.string.switch_stand));
      }
    }
    String str = mDisplayArray[mDisplayPosition];
    mDisplayTv.setText(getString(R.string.defintion) + str);
    setDefinition(mDisplayPosition, false);
  }

  /**
   * Cycles the definition index, e.g. with three labels 0→1→2→0. It clears the delay history so
   * older samples cannot trigger an automatic drop at the new rate. setDefinition is called with
   * isSwitch true to push the rate and vibrate. Returns the new label.
   */
  public String SwitchDisplay() {
    int position = mDisplayPosition + 1;
    if (position > mDisplayArray.length - 1) {
      position = 0;
    }
    mDisplayPosition = position;
    synchronized (this) { // autoSetBitrate fills it on the client thread
      mVNLData.clear();
    }
    mSharedPreferences.edit().putInt("VideoBitrate", mDisplayPosition).commit();
    String str = mDisplayArray[position];
    mDisplayTv.setText(getString(R.string.defintion) + str);
    setDefinition(mDisplayPosition, true);
    return str;
  }

  @Override
  public void Vibration(int user_index, int lowFreqMotorSpeed, int highFreqMotorSpeed) {
    int motorSpeed = 0;
    if (lowFreqMotorSpeed > 0 || highFreqMotorSpeed > 0) {
      motorSpeed = (int) (Math.max(lowFreqMotorSpeed / 65535.0f, highFreqMotorSpeed / 65535.0f) * 100.0f);
      if (lowFreqMotorSpeed > 35000 || highFreqMotorSpeed > 35000) {
        if (System.currentTimeMillis() - mHugeVibTime > 1100) {
          motorSpeed = 1000;
          mHugeVibTime = System.currentTimeMillis();
        }
      }
    }
    Vibration(user_index, motorSpeed, lowFreqMotorSpeed, highFreqMotorSpeed);
  }

  public void Vibration(int user_index, int vibMilliSeconds, int lowFreqMotorSpeed, int highFreqMotorSpeed) {
    Logger.info("TAG", "Vibration: user:" + user_index + " vibMilliSeconds:" + vibMilliSeconds + " left:" + lowFreqMotorSpeed + " right:" + highFreqMotorSpeed);
    // -1 sends the same vibration to all four pad slots.
    if (user_index == -1) {
      for (int i = 0; i < 4; i++) {
        // 默认振动
        VibrationOne(i, vibMilliSeconds, lowFreqMotorSpeed, highFreqMotorSpeed);
      }
    } else {
      VibrationOne(user_index, vibMilliSeconds, lowFreqMotorSpeed, highFreqMotorSpeed);
    }
  }

  /**
   * Ignores indexes outside 0..3 and empty slots. A taken-over pad entity gets the speeds divided
   * by 257, mapping 65535 to 255; the byte cast keeps the low 8 bits. Other pads vibrate only for
   * a positive duration on Jelly Bean or later.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void VibrationOne(int user_index, int vibMilliSeconds, int lowFreqMotorSpeed, int highFreqMotorSpeed) {
    if (user_index < 0 || user_index > 3)
      return;
    if (!GamePadHolder.pads[user_index].isNull()) {
      if (GamePadHolder.pads[user_index].m_BetopBfmEntity != null) {
        int left = lowFreqMotorSpeed / 257;
        int right = highFreqMotorSpeed / 257;
        GamePadHolder.pads[user_index].m_BetopBfmEntity.Vibration((byte) left, (byte) right);
      } else if (vibMilliSeconds > 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	GamePadHolder.pads[user_index].Vibrate(vibMilliSeconds, lowFreqMotorSpeed, highFreqMotorSpeed);
        }
      }
    }
  }

  /**
   * 根据延迟自动调整码率
   * 
   * @param linkDelayMs
   */
  @Override
  public synchronized void autoSetBitrate(int linkDelayMs) {
    if (linkDelayMs > 0 && linkDelayMs > 1000 / m_GameInfo.game_fps * 1.5) {
      Logger.info("ZQ", "Net Quality Bad=" + linkDelayMs);
      long currentTime = System.currentTimeMillis();
      if (currentTime - mNetBadTime >= 60000) {
        mNetBadTime = currentTime;
        handleUIRequest(getString(R.string.net_is_bad_tips), 0);
      }
      boolean skip_bw_check = getSharedPreferences("set_xml_20150529", MODE_PRIVATE).getBoolean("perf_key_skip_bw_check", false);
      if (!skip_bw_check) {
        if (mVNLData.size() > 30) {
          mVNLData.removeFirst();
        }
        mVNLData.add(linkDelayMs);
        int delay200msflag = 0;
        int delay100msflag = 0;
        int delay50msflag = 0;
        for (int i = 0; i < mVNLData.size(); i++) {
          int delayMs = mVNLData.get(i);
          if (delayMs >= 100) {
            delay100msflag++;
          } else if (delayMs >= 50) {
            delay50msflag++;
          }
        }
        // Example at 30 fps without the low-progressive mode: six 60 ms reports take a bitrate of
        // 3000 down to 2500 and clear the history. At 1500 nothing drops and the history is kept,
        // so 20 reports of 50..99 ms or 10 of 100 ms and above kick the client.
        if (delay100msflag < 10 && delay50msflag < 20) {
          if (delay100msflag >= 3 || delay50msflag >= 6) {
            int oldbitrate = m_GameInfo.video_bitrate;
            if(!mMyUser.isLowProgressive()){
                if (m_GameInfo.video_bitrate > 1500) {
                    m_GameInfo.video_bitrate -= 500;
                    mVNLData.clear();
                  }
            }else{
                // Low-progressive mode steps down by 220 while above 660, e.g. 1100 to 880 to 660,
                // and then stops.
                if (m_GameInfo.video_bitrate > 660) {
                  m_GameInfo.video_bitrate = (int) (m_GameInfo.video_bitrate - 220.0f);
                  mVNLData.clear();
                } else {
                	Logger.info("m_GameInfo.video_bitrat <660");
                }
            	}
            if (oldbitrate != m_GameInfo.video_bitrate) {
              // This maps the new bitrate back to a definition index for the UI. A value above
              // high_bitrate leaves mTempDisplayPosition unchanged.
              if (m_GameInfo.video_bitrate <= m_GameInfo.low_bitrate) {
            	mTempDisplayPosition = 0;
                Logger.info("自动降码率===>流畅  " + m_GameInfo.video_bitrate);
              } else if (m_GameInfo.video_bitrate <= m_GameInfo.mid_bitrate) {
            	mTempDisplayPosition = 1;
                Logger.info("自动降码率===>标清  " + m_GameInfo.video_bitrate);
              } else if (m_GameInfo.video_bitrate <= m_GameInfo.high_bitrate) {
            	mTempDisplayPosition = 2;
                Logger.info("自动降码率===>高清 " + m_GameInfo.video_bitrate);
              }
              // UI widgets can only be touched on the main thread, so DropBitrateRunnable applies
              // mTempDisplayPosition there. The server gets the new rate directly.
              runOnUiThread(new DropBitrateRunnable(this));

              mGameClient.resetVideoBitrate(m_GameInfo.video_bitrate);
              Vibration(-1, 200, 0, 0);
            } else {
              Logger.info("当前码率和要设的码率相等 ......");
            }
            Logger.error("ZQ", "delay100msflag=" + delay100msflag + "  delay50msflag=" + delay50msflag + "  delay200msflag=" + delay200msflag);
          }
        } else {
          KickClient(true);
          String msg_str = mContext.getString(R.string.kick_tips_720);
          if (mMyUser.isLowProgressive()) {
            msg_str = mContext.getString(R.string.kick_tips_480);
          }
          handleUIRequest(msg_str, 13);
        }
      }
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    Logger.verbose("Lumio", "dispatchGenericMotionEvent.  Action:" + event.getAction() + " Device:" + event.getDeviceId() + " Source:" + event.getSource());
    if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && event.getAction() == MotionEvent.ACTION_MOVE && mIsStarted) {
      if (GamePadHolder.getUserIndex(event.getDevice()) == -1) {
        Logger.info("Lumio", "onGenericMotionEvent. Fail to get user_index. device:" + event.getDeviceId());
        return false;
      }
      // continue to dispatch event
    }
    return super.dispatchGenericMotionEvent(event);
  }

  /**
   * Marks loading as finished so the next key or touch hides the overlay through hideLoading. If
   * the overlay is still visible it also vibrates the pads, shows the press-any-key text and hides
   * the progress bar.
   */
  public void display_anykeyEnter() {
    mLoadFinish = true;
    if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadFinish) {
      Vibration(-1, 200, 0, 0);
      mAnyKeyEnter.setText(R.string.any_key_enter);
      mAnyKeyEnter.startAnimation(mHelpAnim);
      mProgressLayout.setVisibility(View.GONE);
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void exitGame(boolean isdialog) {
    KickClient(isdialog);
    runOnUiThread(new FinishGameRunnable(this));
  }

  public UserListAdapter getmUserListAdapter() {
    return mUserListAdapter;
  }

  protected void handleUIRequest(String str, int msg_id) {
    handleUIRequest(str, msg_id, 1);
  }

  /**
   * msg_id selects the action in DialogHandler, the string goes in obj and arg1 defaults to 1.
   * Posting a message lets worker threads request UI changes.
   */
  protected void handleUIRequest(String str, int msg_id, int arg1) {
    if (m_UIHandler == null)
      return;
    Message msg = m_UIHandler.obtainMessage(msg_id);
    msg.obj = str;
    msg.arg1 = arg1;
    m_UIHandler.sendMessage(msg);
  }

  /**
   * Does nothing before display_anykeyEnter. Afterwards it reapplies the video window, swaps the
   * loading overlay for the video surface and, for arcade games, shows the coin hint.
   */
  public void hideLoading() {
    if (mLoadFinish) {
      // hide loading
      setFullScreen(mIsFullScreen);
      mLoadingLayout.setVisibility(View.GONE);
      m_surfaceView.setVisibility(View.VISIBLE);
      if (m_GameInfo.gameType == 2) {
        TellanorToast toast = TellanorToast.makeText(GameActivity.this, getResources().getString(R.string.coin), Toast.LENGTH_LONG);
        toast.show();
        toast.show();
      }
    }
  }

  public byte int2Byte(int a) {
    // Keeps the low 8 bits, so user indexes 0..3 pass through unchanged.
    return (byte) (0xFF & a);
  }
 public boolean ismIsFullScreen() {
      return mIsFullScreen;
  }
@Override
  public void onADown(int user_id) {
	  super.onADown(user_id);
  }
  
  @Override
public void onAMouse(AMouseEvent a) {
       if(com.yunos.tv.exdeviceservice.a_2.a){
          com.yunos.tv.exdeviceservice.a_2.a("TestSDK-AMouseEvent: "+a);
       }
}

	@Override
  public void onAUp(int user_id) {
	  // Each button release adds a 0 flag. Enough releases push older 9527 entries out of the
	  // 20-slot window in addFlagToList.
	  addFlagToList(0);
	  super.onAUp(user_id);
  }
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  void onAudioDecode(byte[] nal) {
    if (m_GameInfo.use_mediacodec == true && kickCount <= 1) {
      if (m_ADecoder != null) {
        ByteBuffer[] inputBuffers = m_ADecoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int inputBufferIndex = m_ADecoder.dequeueInputBuffer(50);
        if (inputBufferIndex >= 0) {
          inputBuffers[inputBufferIndex].put(nal);
          m_ADecoder.queueInputBuffer(inputBufferIndex, 0, nal.length, 0, 0);
        }
        int outputBufferIndex = m_ADecoder.dequeueOutputBuffer(info, 50);
        switch (outputBufferIndex) {
        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
          Logger.debug("GameActivity", "INFO_OUTPUT_BUFFERS_CHANGED");
          break;
        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
          MediaFormat format = m_ADecoder.getOutputFormat();
          Logger.debug("GameActivity", "New format " + format);
          break;
        case MediaCodec.INFO_TRY_AGAIN_LATER:
          Logger.debug("GameActivity", "dequeueOutputBuffer timed out!");
          break;
        default:
          m_ADecoder.releaseOutputBuffer(outputBufferIndex, true);
          break;
        }
      }
    }
  }

  /**
   * Writes the data straight to the AudioTrack as playable audio.
   */
  void onAudioPlay(byte[] nal){
	  if (m_AudioPlayer != null) {
		  m_AudioPlayer.write(nal, 0, nal.length);
	  }
  }

  @Override
  public void onBDown(int user_id) {
	  super.onBDown(user_id);
  }

  @Override
  public void onBUp(int user_id) {
	  addFlagToList(0);
	  super.onBUp(user_id);
  }

  @Override
  public void onBackDown(int user_id) {
	  super.onBackDown(user_id);
  }

  @Override
  public void onBackUp(int user_id) {
	  addFlagToList(0);
	  super.onBackUp(user_id);
  }
  
  @Override
public void onCombKey(CombKeyEvent event) {
}

  @Override
public void onConfigurationChanged(Configuration newConfig) {
    Logger.error("onConfigurationChanged", "onConfigurationChanged");
    super.onConfigurationChanged(newConfig);
}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GlsConnectManager.getInstance().setContext(this);
    ClientUtils.stopLineUpService(this);
    mActivityTime = System.currentTimeMillis();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setFullScreen(true);
    // Created before ConnectGS, since autoSetBitrate uses it as soon as delay reports arrive.
    mVNLData = new LinkedList<Integer>();
    setContentView(R.layout.game_activity);

    mContext = this;
    ClientUtils.stopLineUpService(this);
    com.umeng.a.a.a_2.a("7-GameActivity");
    m_UIHandler = new DialogHandler(this);
    mGameClient = GameClient.getInstance(mContext);
    mGameClient.setMessageHandler(m_UIHandler);

    mMyUser = UserConfig.getInstance(this);
    mYunOSDMgr = new EXDeviceManager();

    mPlayerTv = (TextView) findViewById(R.id.textViewPlayer1);
    mAnyKeyEnter = (TextView) findViewById(R.id.any_key_enter);
    mBottomMessageLayout = (RelativeLayout) findViewById(R.id.load_layout_bk);
    mDialogList = new ArrayList<Dialog>();
    mCurrentCoin = (TextView) findViewById(R.id.textViewCoinCount);

    mDisplayTv = (TextView) findViewById(R.id.textViewVideoBitrate);

    mLoadingLayout = (RelativeLayout) findViewById(R.id.loading);
    ImageView img = (ImageView) findViewById(R.id.control_img);
    mFinalBitmap = FinalBitmap.create(this);
    if(GameDetailActivity.currentGame!=null){
    	mFinalBitmap.display(img, GameDetailActivity.currentGame.getControl_pic());
    }else{
    	Logger.info("mFinalBitmap.display(img, GameDetailActivity.mGameDetailEntity.getControl_pic());"+" IS NULL");
    }
    mProgressLayout = (LinearLayout) findViewById(R.id.progress_layout);


    mHelpAnim = AnimationUtils.loadAnimation(this, R.anim.user_center_alert);
    mHelpTv = (TextView) findViewById(R.id.textViewHelp);

    initLoad();
    // Needs mMyUser and mDisplayTv, both set above. It runs before loadConfig, so the bitrate
    // check sees m_GameInfo as it stands at this point.
    initDisplayStr();
    initInputDialog();
    // 显示币
    mCurrentCoin.setText(getString(R.string.residue) + (mMyUser.getGiftCoin() + mMyUser.getBuyCoin()) + getString(R.string.money));
    Logger.verbose("ZQ", getString(R.string.residue) + (mMyUser.getGiftCoin() + mMyUser.getBuyCoin()));
    mUserListView = (ListView) findViewById(R.id.user_listview);
    mUserListAdapter = new UserListAdapter(this, mPlayerTv);
    mUserListView.setAdapter(mUserListAdapter);
    Logger.info("", "clear mLeaveGSMsg");
    // Fills m_GameInfo from preferences and returns the lowercased device model used for the
    // surface format check below.
    String clientType = loadConfig(this);
    int disable_log = Logger.enabled ? 0 : 1;
    Logger.info("", "client_type: " + clientType + " use_mediacodec:" + m_GameInfo.use_mediacodec + " opensl: " + m_GameInfo.use_audio_hard + " ffmpeg: " + m_GameInfo.use_ffmpeg + " disable_log: "
        + disable_log);

    m_surfaceView = (SurfaceView) findViewById(R.id.surface);
    final SurfaceHolder holder = m_surfaceView.getHolder();
    holder.addCallback(this);

    m_surfaceView.setOnHoverListener(this);
    // 乐视超级电视盒子
    if (clientType.contains("stb_leshi")) {
      holder.setFormat(PixelFormat.RGBA_8888);
      Logger.info("", "set RGBA_8888 for stb_leshi");
    }
    DisplayMetrics dm1 = this.getApplicationContext().getResources().getDisplayMetrics();
    // Uses the video size held in m_GameInfo at this point to convert touch and hover positions
    // into video coordinates.
    m_TouchScaleX = (float) dm1.widthPixels / (float) m_GameInfo.video_width;
    m_TouchScaleY = (float) dm1.heightPixels / (float) m_GameInfo.video_height;
    Logger.info("", "m_TouchScaleX:" + m_TouchScaleX + " m_TouchScaleY: " +m_TouchScaleY);

    mGameClient.setBitrateListener(this);
    mGameClient.setVibrationListener(this);
    mGameClient.setCoinHandler(coinHandler);
    ConnectGS();
    // Pads with an attached entity are taken over for this activity. onPause releases them and
    // onResume takes them again.
    for (int i = 0; i < 4; i++) {
      if (GamePadHolder.pads[i].m_BetopBfmEntity != null) {
        GamePadHolder.pads[i].m_BetopBfmEntity.TakeOver(this);
      }
    }
    initGamePadView();

    mOpenTaoBaoUrlDialog = new GameDialog(this);
    mOpenTaoBaoUrlDialog.showTwoButtonDialog(getString(R.string.open_taobao_title), getString(R.string.open_taobao_tip), new ConfirmOpenTaoBaoClickListener(this),
        getString(R.string.dialog_ok), new DismissTaoBaoDialogListener(this), getString(R.string.dialog_cancel));

    mShowGamePadDialog = new GameDialog(this);
    mShowGamePadDialog.showThreeButtonDialog(getString(R.string.close_game_dialog_title), getString(R.string.close_gamepad_dialog_tips), new ConfirmGamepadClickListener(this),
        getString(R.string.disable), new DismissGamepadClickListener(this), getString(R.string.dialog_cancel), new OpenTaoBaoClickListener(this), getString(R.string.buy_game_pad));

    mLongTimeDialog = new GameDialog(this);
    mLongTimeDialog.showOneButtonDialog(getString(R.string.long_time_dialog_title), getString(R.string.long_time_dialog_content), new DismissLongTimeClickListener(this), getString(R.string.ok));

    mLongTimeDialog.setOnKeyListener(new LongTimeKeyListener(this));
    mLongTimeDialog.setOnDismissListener(new MouseResetDismissListener(this));

    // 每5秒检测一次时间
    mTimer = new Timer();
    // Runs the idle check immediately and then every 5000 ms until onDestroy cancels the timer.
    mTimer.schedule(new IdleCheckTimerTask(this), 0, 5000);
    
  }

  private Timer mTimer;
 

  @Override
  public void onDKey(DKeyEvent event) {
	  if(com.yunos.tv.exdeviceservice.a_2.a){
		  com.yunos.tv.exdeviceservice.a_2.a("TestSDK-DKeyEvent: "+event);
	  }
	  int deviceID = event.a();
	  EXDevice exDevice = mYunOSDMgr.a(deviceID);
      boolean released = false;
      if (exDevice != null && exDevice.b() == 1) {
          int len = event.c().a;
          for (int i = 0; i < len; i++) {
              if (event.c().c[i] == 1) {
                  released = true;
              } else {
                  released = false;
              }
              int keyCode = event.c().b[i];
              if((keyCode>=KeyEvent.KEYCODE_DPAD_UP&&keyCode<=KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode>=KeyEvent.KEYCODE_BUTTON_A&&keyCode<=KeyEvent.KEYCODE_BUTTON_MODE) || (keyCode >= KeyEvent.KEYCODE_BUTTON_1 && keyCode <= KeyEvent.KEYCODE_BUTTON_16)){
                  int user_index = GamePadHolder.getUserIndex(exDevice);
                  boolean sendSysKey = exDevice.a(event);
                  Logger.verbose("Lumio", "onDKey. keycode: " + keyCode + " action: " + (released ? 1 : 0) + " deviceId: " + deviceID + " device: "
                              + exDevice.d() + " user_index: " + user_index + " sendsyskey: " + sendSysKey);
                  handleGamePad(user_index, keyCode, released ? KeyEvent.ACTION_UP : KeyEvent.ACTION_DOWN);
              } else {
                  onKeyEvent(keyCode, released ? InputDev.Keyboard.Action.UP : InputDev.Keyboard.Action.DOWN);
              }
          }
      }
  }
  
  @Override
  public void onDestroy() {
	  if(mTimer!=null)
		  mTimer.cancel();
	MainActivityN.gameActivityDestroyed = true;
	sendBroadcast(new Intent(MainActivityN.ACTION_PAGE_STATE));
	super.onDestroy();
  
  }

  @Override
  public void onDpadDownDown(int user_id) {

	  super.onDpadDownDown(user_id);
  }

  @Override
  public void onDpadDownUp(int user_id) {
	  addFlagToList(0);
	  super.onDpadDownUp(user_id);
  }

  @Override
  public void onDpadLeftDown(int user_id) {
	  super.onDpadLeftDown(user_id);
  }

  @Override
  public void onDpadLeftUp(int user_id) {
	  addFlagToList(0);
	  super.onDpadLeftUp(user_id);
  }

  @Override
  public void onDpadRightDown(int user_id) {
	  super.onDpadRightDown(user_id);
  }

  @Override
  public void onDpadRightUp(int user_id) {
	  addFlagToList(0);
	  super.onDpadRightUp(user_id);
  }

  @Override
  public void onDpadUpDown(int user_id) {
	  super.onDpadUpDown(user_id);
  }

  @Override
  public void onDpadUpUp(int user_id) {
	  addFlagToList(0);
	  super.onDpadUpUp(user_id);
  }
  @Override
  public void onEXDevice(EXDeviceEvent event) {
      if (com.yunos.tv.exdeviceservice.a_2.a) {
          com.yunos.tv.exdeviceservice.a_2.a("TestSDK-onEXDevice: " + event);
      }
      int deviceID = event.a();
      com.yunos.tv.exdeviceservice.exdevice.b_2 devState = event.c();
      EXDevice exDevice = mYunOSDMgr.a(deviceID);
      // 0: 断开, 2: 连接
      if (devState.a == 0) {
          Logger.debug("onEXDevice", "DEV_STATE_DISCONNECTED: " + deviceID);
          // Only the first slot whose device ID matches is cleared.
          for (int index = 0; index < 4; index++) {
              if (!GamePadHolder.pads[index].isTheDeviceID(deviceID))
                  continue;
              Logger.debug("onEXDevice", "DEV_STATE_DISCONNECTED:" + deviceID + " index:" + index + " name:" + GamePadHolder.pads[index].getDeviceName());
              GamePadHolder.pads[index].clear();
              break;
          }
      } else if (devState.a == 2) {
          Logger.debug("onEXDevice", "DEV_STATE_CONNECTED: " + deviceID);
          int user_index = GamePadHolder.getUserIndex(exDevice);
          if (user_index > 0) {
              Logger.debug("onEXDevice", "DEV_STATE_CONNECTED:" + deviceID + " index:" + user_index + " name:" + GamePadHolder.pads[user_index].getDeviceName());
          }
      } else {Logger.info("onEXDevice", "device:" + deviceID + " state:" + devState.a);
      }
    }

@Override
public void onFailed() {
	Logger.verbose("LumioYunOS", "onFailed");
}

  /**
   * Packs pad state into an InputDev.Xinput and sends it with the user index as a byte. The short
   * casts keep the low 16 bits, so sticks within ±32767 and triggers within 0..255 pass unchanged.
   */
  public void onGamePadEvent(int userIndex, int wButtons, int L2, int R2, int LX, int LY, int RX, int RY) {
    InputDev.Xinput xinput = new InputDev.Xinput();
    xinput.sLeftTrigger = (short) L2;
    xinput.sRightTrigger = (short) R2;
    xinput.sButtons = wButtons;
    xinput.sThumbLX = (short) LX;
    xinput.sThumbLY = (short) LY;
    xinput.sThumbRX = (short) RX;
    xinput.sThumbRY = (short) RY;
    mGameClient.sendGamePadEvent(int2Byte(userIndex), xinput);

  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    boolean native_handled = false;
    if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && event.getAction() == MotionEvent.ACTION_MOVE && mIsStarted) {
      int user_index = GamePadHolder.getUserIndex(event.getDevice());
      if (user_index != -1) {
        // 先处理历史采样，再处理当前采样(-1)
        final int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) {
          processJoystickInput(user_index, GamePadHolder.pads[user_index], event, i);
        }
        processJoystickInput(user_index, GamePadHolder.pads[user_index], event, -1);
        native_handled = true;
      } else {
        Logger.error("Lumio", "onGenericMotionEvent. Fail to get user_index.");
      }
    } else {
      native_handled = super.onGenericMotionEvent(event);
    }
    return native_handled;
  }

  @Override
  public boolean onHover(View v, MotionEvent event) {
    // Converts the pointer position to video coordinates and sends a mouse move. Returns false so
    // the hover is still handled normally.
    int scale_x = (int) (event.getX() / m_TouchScaleX);
    int scale_y = (int) (event.getY() / m_TouchScaleY);
    mActivityTime = System.currentTimeMillis();
    mGameClient.sendMouseMove(scale_x, scale_y);
    Logger.verbose("Lumio", "onHover x: " + event.getX() + " y: " + event.getY() + " scale_x: " + scale_x + " scale_y: " + scale_y + " action: " + event.getAction());
    return false;
  }
    
  @Override
    public void onJMotion(JMotionEvent jme) {
      if(com.yunos.tv.exdeviceservice.a_2.a){
          com.yunos.tv.exdeviceservice.a_2.a("TestSDK-JMotionEvent: "+jme);
      }
      int deviceID = jme.a();
      EXDevice exDevice = mYunOSDMgr.a(deviceID);
      int user_index = GamePadHolder.getUserIndex(exDevice);
      if(user_index >=0 ){
    	  GamePadInfo gamepad = GamePadHolder.pads[user_index];
    	  boolean changed = false;
          changed |= updateJMotionValue(jme, 0, Short.MAX_VALUE, gamepad.LX, gamepad);
          changed |= updateJMotionValue(jme, 1, -Short.MAX_VALUE, gamepad.LY, gamepad);
          changed |= updateJMotionValue(jme, 2, Short.MAX_VALUE, gamepad.RX, gamepad);
          changed |= updateJMotionValue(jme, 3, -Short.MAX_VALUE, gamepad.RY, gamepad);
          changed |= updateJMotionValue(jme, 4, 0xff, gamepad.L2, gamepad);
          changed |= updateJMotionValue(jme, 5, 0xff, gamepad.R2, gamepad);
          Logger.verbose("onJMotion", "gamePad: mode:" + gamepad.m_mode +
                  " wbuttons:" + gamepad.wButtons + " L2:" +gamepad.L2 + " R2:" + gamepad.R2 + " LX:"
                  + gamepad.LX + " LY:" + gamepad.LY + " RX:" + gamepad.RX + " RY:" + gamepad.RY + " deviceId: " + deviceID + " device: "
                          + exDevice.d() + " user_index: " + user_index);
          onGamePadEvent(user_index, gamepad.wButtons, gamepad.L2, gamepad.R2, gamepad.LX, gamepad.LY, gamepad.RX, gamepad.RY);
      }
  }

  @Override
  public boolean onKeyDown(final int keyCode, KeyEvent event) {
    boolean res = true;
    mActivityTime = System.currentTimeMillis();
    if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP){
    	if (mIsStarted) {
    		handleKey(event);
    	} else {
    		res = handleKey(event);
    		if (!res)
    			res = super.onKeyDown(keyCode, event);
    	}
    }
    else{
    	res = super.onKeyDown(keyCode, event);
    }
    return res;
  }
  
  public void onKeyEvent(int keycode, InputDev.Keyboard.Action action) {
    mGameClient.sendKeyEvent(keycode, action);
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean res = true;
    mActivityTime = System.currentTimeMillis();
    if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP){
    	int code = GamePadHolder.getKeyCode(event);
    	int xkey_mask = GamePadHolder.keyMap.get(code);
    	mVButtons.wButtons &= (~xkey_mask);
    	if (mIsStarted) {
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
              Logger.verbose("Lumio",
                      "onKeyUp. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " source: " + event.getSource() + " deviceId: " + event.getDeviceId() + " device: "
                              + (event.getDevice() == null));
              String deviceName = "";
              try {
                  if (event.getDevice() != null && event.getDevice().getName() != null) {
                      deviceName = event.getDevice().getName().toLowerCase();
                  }
              } catch (StackOverflowError e) {}
              // gpio返回键和手柄返回键交给handleKey处理，其余弹出退出提示
              if ((event.getScanCode() != 158 || !deviceName.contains("gpio-keys")) && (event.getSource() & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD) {
                  handleUIRequest("", 6);
                  return res;
              }
    		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
    			showConfig();
    			return res;
    		}
    		handleKey(event);
    	} else {
    		res = handleKey(event);
    		if (!res)
    			res = super.onKeyUp(keyCode, event);
    	}
    }
    else{
    	res = super.onKeyUp(keyCode, event);
    }
    return res;
  }
  @Override
  public void onLbDown(int user_id) {
	  super.onLbDown(user_id);  
  }
  @Override
  public void onLbUp(int user_id) {
	  addFlagToList(0);
	  super.onLbUp(user_id);
  }
  @Override
  public void onLtDown(int user_id) {
	  super.onLtDown(user_id);
  }
  @Override
  public void onLtUp(int user_id) {
	  addFlagToList(0);
	  super.onLtUp(user_id);
  }

  @Override
  public void onMSensor(MSensorEvent jme) {
  }

  @Override
  public void onPause() {
	// 释放插入的手柄
	for (int i = 0; i < 4; i++) {
    	if (GamePadHolder.pads[i].m_BetopBfmEntity != null) {
    		GamePadHolder.pads[i].m_BetopBfmEntity.Release();
    	}
    }
    super.onPause();
    com.umeng.a.a.a_2.a(this);
    if (mIsStarted) {
      Logger.verbose("Lumio", "onPause");
      Logger.info("GameActivity onPause()");
      ExitGame(true);
    }
  }
  @Override
  public void onRbDown(int user_id) {
	  super.onRbDown(user_id);
  }
  @Override
  public void onRbUp(int user_id) {
	  addFlagToList(0);
	  super.onRbUp(user_id);
  }
  @Override
  public void onResume() {
    super.onResume();
    com.umeng.a.a.a_2.b(this);
    if (mIsStarted) {
      Logger.verbose("Lumio", "onResume");
    }
    for (int i = 0; i < 4; i++) {
    	if (GamePadHolder.pads[i].m_BetopBfmEntity != null) {
    		GamePadHolder.pads[i].m_BetopBfmEntity.TakeOver(this);
    	}
    }
  }

@Override
public void onRtUp(int user_id) {
	  addFlagToList(0);
	  super.onRtUp(user_id);
}

@Override
public void onRtDown(int user_id) {  
	  super.onRtDown(user_id);
}

@Override
  public void onStartDown(int user_id) {
	  super.onStartDown(user_id);
  }

  @Override
  public void onStartUp(int user_id) {
	  addFlagToList(0);
	  super.onStartUp(user_id);
  }

  @Override
public void onSuccess() {
	Logger.verbose("LumioYunOS", "onSuccess");
}

  @Override
  public void onSwitch() {
    mShowGamePadCount++;
    addFlagToList(9527);
    mGamePadControlLayout.setVisibility(View.GONE);
    UserConfig.getInstance(GameActivity.this).setShowGamePad(false);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mActivityTime = System.currentTimeMillis();
    if (!mMyUser.isGamePadSwitch()) {
      mMyUser.setGamePadSwitch(true);
    }
    if (mMyUser.getSupportGamepad() == 1) {
      if (mGamePadControlLayout.getVisibility() == View.GONE) {
        mGamePadControlLayout.setVisibility(View.VISIBLE);
        initGamePadView();
      }
      if (!mMyUser.isShowGamePad()) {
        mGamePadControlLayout.setVisibility(View.VISIBLE);
        mMyUser.setShowGamePad(true);
      }
    }
    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
      if (mLoadFinish) {
        hideLoading();
      }
    }
    if (!mIsStarted) {
      return super.onTouchEvent(event);
    } else {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	Logger.trace("Nemo", "ACTION_DOWN");
        {
          mGameClient.sendMouseMove((int) (event.getX() / m_TouchScaleX), (int) (event.getY() / m_TouchScaleY));
          mGameClient.sendMouseClick((int) (event.getX() / m_TouchScaleX), (int) (event.getY() / m_TouchScaleY), InputDev.Mouse.KeyCode.BTN_LEFT, InputDev.Mouse.Action.DOWN);
        }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
    	  Logger.trace("Nemo", "ACTION_UP");
        mGameClient.sendMouseClick((int) (event.getX() / m_TouchScaleX), (int) (event.getY() / m_TouchScaleY), InputDev.Mouse.KeyCode.BTN_LEFT, InputDev.Mouse.Action.UP);
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    	  Logger.trace("Nemo", "ACTION_MOVE");
        mGameClient.sendMouseMove((int) (event.getX() / m_TouchScaleX), (int) (event.getY() / m_TouchScaleY));
      }
      synchronized (m_TouchSleepObject) {
        try {
          m_TouchSleepObject.wait(TOUCH_SLEEP_TIME);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      if (UserConfig.getInstance(GameActivity.this).isGamePadSwitch() && !UserConfig.getInstance(GameActivity.this).isShowGamePad()) {
        mGamePadControlLayout.setVisibility(View.VISIBLE);
        UserConfig.getInstance(GameActivity.this).setShowGamePad(true);
      }
      return true;
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  void onVideoDecode(byte[] nal) throws IOException {
	  if (m_GameInfo.use_mediacodec == true && kickCount <= 1){
		  if (m_VDecoder ==null){
			  byte[] sps = getSPS(nal);
			  byte[] pps = getPPS(nal);
			  // 初始化mediacodec
			  if (sps != null && pps != null) {
				  MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, m_GameInfo.video_width, m_GameInfo.video_height);
				  // Caps each input packet at 1920*1080 bytes.
				  format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1920*1080);
				  // something wrong with profile
				  // 这里针对x264的baseline组装了profile数据
				  sps[5] = 66;
				  format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
				  format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
				  m_VDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
				  m_VDecoder.configure(format, m_surfaceView.getHolder().getSurface(), null, 0);
				  m_VDecoder.start();
				  Logger.debug("GameActivity", "MediaCodec Inited");
				  startVideoDecodeThread();
			  }
		  }
          if (m_VDecoder != null) {
              // Only an SPS at the packet's start gets the baseline profile (byte 5, after start code and NAL header).
              if (nal.length > 5 && (nal[4] & 0x1f) == 7) {
                  nal[5] = 66;
              }
              try {
                  ByteBuffer[] inputBuffers = m_VDecoder.getInputBuffers();
                  int count = 5;
                  while (count-- > 0) {
                      int inputBufferIndex = m_VDecoder.dequeueInputBuffer(40000);
                      if (inputBufferIndex >= 0) {
                          ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                          // 放到缓冲区中
                          try {
                              inputBuffer.put(nal);
                          } catch (Exception ex) {
                              Logger.error("GameActivity", "video play exception:" + ex.toString());
                              handleUIRequest(mContext.getString(R.string.play_video_erro), 0);
                              return;
                          }
                          m_VDecoder.queueInputBuffer(inputBufferIndex, 0, nal.length, 0, 0);
                          m_videoFrameCache++;
                          break;
                      } else {
                          Logger.error("GameActivity", "mediacodec dequeue buffer failure will retry.");
                      }
                  }
                  // The counter ends at -1 only when all five tries failed, because a successful
                  // try breaks out after the decrement.
                  if (count < 0) {
                      Logger.error("GameActivity", "drop one video frame.");
                  }
              } catch (IllegalStateException e) {
                  Logger.info(AppName, "video decode exception: " + e.toString());
              }
          }
      }
  }
  @Override
  public void onXDown(int user_id) {
	  super.onXDown(user_id);  
  }
  
  @Override
  public void onXUp(int user_id) {
	  addFlagToList(0);
	  super.onXUp(user_id);
  }
  
  @Override
  public void onYDown(int user_id) {
	  super.onYDown(user_id);
  }
@Override
public void onYUp(int user_id) {
	addFlagToList(0);
	super.onYUp(user_id);
}

/**
 * Below VIP level, asking for level 2 schedules a single tip after 2500 ms and returns with the
 * bitrate unchanged. Any other level cancels a pending tip. Only isSwitch pushes the new rate to
 * the server and vibrates the pads.
 */
public void setDefinition(int position,boolean isSwitch) {
	if (mMyUser.getVipLevel() <=0) {
		if(position==2){
			if (mHighBitrateTipTimer==null) {
				mHighBitrateTipTimer = new Timer();
				mHighBitrateTipTimer.schedule(new BitrateTipTimerTask(this),highBitrateTipDelayMs);
			}
			return;
		}else if(mHighBitrateTipTimer!=null){
			mHighBitrateTipTimer.cancel();
			mHighBitrateTipTimer=null;
		}
	}
    switch (position) {
    case 0:
        // Level 0 uses bandwidth×1000, capped by low_bitrate and then raised to at least 1000:
        // bandwidth 1.5 with low_bitrate 1200 gives 1200, and bandwidth 0.4 gives 1000. The
        // low-rate-only preference then caps it at 1000.
        m_GameInfo.video_bitrate = (int)(UserConfig.getInstance(getBaseContext()).getBandWidth() * 1000.0f);
        m_GameInfo.video_bitrate=Math.min(m_GameInfo.video_bitrate, m_GameInfo.low_bitrate);
        m_GameInfo.video_bitrate=Math.max(1000, m_GameInfo.video_bitrate);
        boolean low_rate_only = getSharedPreferences("set_xml_20150529", MODE_PRIVATE).getBoolean("perf_key_low_rate", false);
        if (low_rate_only) {
          m_GameInfo.video_bitrate=Math.min(1000, m_GameInfo.video_bitrate);
        }
        break;
    case 1:
        m_GameInfo.video_bitrate = m_GameInfo.mid_bitrate;
        break;
    case 2:
        m_GameInfo.video_bitrate = m_GameInfo.high_bitrate;
        break;
    default:
        m_GameInfo.video_bitrate = m_GameInfo.mid_bitrate;// 默认标清
        break;
    }
    if (isSwitch) {
        Vibration(-1, 200, 0, 0);
        mGameClient.resetVideoBitrate(m_GameInfo.video_bitrate);
    }
    Logger.verbose("ZQ", "重设码率==?" + m_GameInfo.video_bitrate);

	
}

  /**
   * Reads a space-separated "x y w h" window from the 720p or 1080p user setting, chosen by
   * ClientUtils.isAxisNormal. It passes the values to Util.SetVideoWindow and stores them in
   * m_GameInfo. With fewer than four parts nothing is applied, and parse errors are only logged.
   * It ends by vibrating all pads for 200 ms.
   */
  public void setFullScreen(boolean isFull) {


    try{
      String[] window = UserConfig.getInstance(this).get720p().split(" ");
      if (ClientUtils.isAxisNormal) {
        Logger.info("MyUser.getInstances(this).getIs720()==>"+UserConfig.getInstance(this).get720p());
      }else{
        window = UserConfig.getInstance(this).get1080p().split(" ");
        Logger.info(window.length+" MyUser.getInstances(this).getIs1080()==>"+UserConfig.getInstance(this).get1080p());
      }
      if(window.length>3){

        Logger.info("X=>"+Integer.parseInt((window[0]))+"Y==>"+Integer.parseInt((window[1]))+"---"+Integer.parseInt((window[2]))+"---"+Integer.parseInt((window[3])));
        Util.SetVideoWindow(Integer.parseInt((window[0])), Integer.parseInt((window[1])), Integer.parseInt((window[2])), Integer.parseInt((window[3])));
        m_GameInfo.axis_x=Integer.parseInt((window[0]));
        m_GameInfo.axis_y=Integer.parseInt((window[1]));
        m_GameInfo.axis_w=Integer.parseInt((window[2]));
        m_GameInfo.axis_h=Integer.parseInt((window[3]));
      }
    }catch(Exception e){
      try{
        e.printStackTrace();
      }catch(Exception e1){
        e1.printStackTrace();
        return;
      }
    }
    try{
      Vibration(-1, 200, 0, 0);
    }catch(Exception e){
      e.printStackTrace();
    }

  }

  public void setmIsFullScreen(boolean mIsFullScreen) {
    this.mIsFullScreen = mIsFullScreen;
  }

  public void setmUserListAdapter(UserListAdapter mUserListAdapter) {
    this.mUserListAdapter = mUserListAdapter;
  }

  /**
   * Rebuilds the menu on every call, so labels and the selected definition are current. Any
   * exception is swallowed and no menu appears.
   */
  public void showConfig() {
    try {
      initDialog();
      if (!mLeftTellanorDialog.isShowing() && !isFinishing()) {
        mLeftTellanorDialog.showDialog();
      }
    } catch (Exception e) {
    }
  }

  void startVideoDecodeThread() {
    // VideoDecodeRunnable runs on its own thread, started once when the decoder is created.
    new Thread(new VideoDecodeRunnable(this)).start();
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    Logger.verbose("Lumio", "surfaceChanged");
    if (!mIsStarted) {
      Logger.verbose("Lumio", "Start");
      saveSoundVolume();
      mIsStarted = true;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // For client types containing this marker, a canvas is locked and posted once without drawing.
    if (m_GameInfo.client_type.contains("stb_leshi")) {
      Logger.info("", "lockCanvas for stb_leshi");
      Canvas c = holder.lockCanvas();
      if (c != null) {
        holder.unlockCanvasAndPost(c);
      }
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Stops input forwarding but does not end the game. ExitGame is reached through onPause or
    // exitGame.
    mIsStarted = false;
  }

/**
 * Clamps the raw axis value to ±1, zeroes magnitudes below 0.02 and scales it by max_value.
 * Example: axis 1 at 0.5 with -32767 gives -16383. The result is written to the matching field
 * (axes 0..5) only when it differs from oldvalue and both checks from the motion helper pass.
 * Returns whether a field was written.
 */
boolean updateJMotionValue(JMotionEvent jme, int axis, int max_value,
            int oldvalue, GamePadInfo gamepad) {
        boolean bRet = false;
        float origin_value = jme.c().b(axis);
        if (origin_value > 1.0f)
            origin_value = 1.0f;
        else if (origin_value < -1.0f)
            origin_value = -1.0f;
        if (Math.abs(origin_value) < 0.02f) {
            origin_value = 0.0f;
        }
        int new_value = (int) (max_value * origin_value);
        if (com.yunos.tv.exdeviceservice.motion.b_2.a(origin_value) && com.yunos.tv.exdeviceservice.motion.b_2.a(axis) && new_value != oldvalue) {
            bRet = true;
            switch (axis) {
            case 0:
                gamepad.LX = new_value;
                break;
            case 1:
                gamepad.LY = new_value;
                break;
            case 2:
                gamepad.RX = new_value;
                break;
            case 3:
                gamepad.RY = new_value;
                break;
            case 4:
                gamepad.L2 = new_value;
                break;
            case 5:
                gamepad.R2 = new_value;
                break;
            default:
                bRet = false;
            }
        }
        return bRet;
    }

}
