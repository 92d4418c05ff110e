/*
 * Shows one game's details from the server, decides which of the play, trial and buy buttons to
 * offer, and prepares and starts a game session. onResume calls requestGameInfo, which sends a
 * game_info request with a GameDetailCallback, and bindGameData fills the views from the static
 * currentGame. The start path runs from onClick through checkLevelAndStart to requestLastSave or
 * tryStartGame. tryStartGame picks GameActivity.m_GameInfo.payment_type and calls startGame, which
 * copies the game into the shared m_GameInfo before launchGame queues through GlsConnectManager.
 * Key events build a bit set that can turn a start into a quick start.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.GameDetailImageAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.ListPopupHelper;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * The activity is the click and focus listener for its own buttons. Its non-private fields and
 * methods, such as buyBtn, chargeDialog, startGame, launchGame and purchase, can be reached by
 * other classes in the package, including the listener objects it creates with this.
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

  /**
   * 详情文本内容布局
   */
  private LinearLayout textContentLayout;
  /**
   * 游戏ID
   */
  private String gameId;
  /**
   * VIP等级图标
   */
  private Drawable vipIcon;
  /**
   * 图片轮播adapter
   */
  GameDetailImageAdapter imageAdapter;
  /**
   * 游戏图片轮播
   */
  private Gallery imageGallery;
  /**
   * 游戏标题图片
   */
  private ImageView titlePicView;
  /**
   * 游戏类型
   */
  private TextView gameCatsText;
  /**
   * 是否可存档
   */
  private TextView saveEnableText;
  /**
   * 最多玩家
   */
  private TextView maxPlayerText;
  /**
   * 游戏名称
   */
  private TextView gameNameText;
  /**
   * 游戏详情
   */
  private TextView gameDetailText;
  /**
   * 购买文檄
   */
  private TextView buyText;
  /**
   * 云币（重力工坊）
   */
  private TextView coinText;
  /**
   * 购买截止日期
   */
  private TextView deadTimeText;
  private Button freeBtn;
  private Button startGameBtn;
  Button buyBtn;
  private Button saveManagerBtn;
  private Button moreBtn;
  /**
   * Static, so it is shared by all instances and readable without a reference to this activity.
   * Most methods dereference it without a null check, so they assume game data has already
   * arrived.
   */
  public static GameDetailEntity currentGame;
  /**
   * Filled with charge points in updateBuyButton and set to null when the list is empty. The buy
   * button click checks for null and shows a toast instead of the popup.
   */
  ListPopupHelper chargePointPopup;
  private DialogHandler detailHelper;
  private boolean started = false;
  private FinalBitmap finalBitmap;
  /**
   * Passed to GlsConnectManager.startQueueing in launchGame.
   */
  private DialogHandler gameHelper;
  UserConfig accountManager;
  /**
   * Bit set of the gamepad buttons held down, built from GamePadHolder.keyMap masks in
   * handleKeyEvent. checkLevelAndStart tests bits 0x100 and 0x200.
   */
  private int keyState = 0;
  /**
   * Set when both combination bits are held at start, and forces mode 4 in startGame. onPause,
   * onRestart and onResume reset it, so a combination cannot carry over to a later start.
   */
  private boolean quickStart = false;
  /**
   * Comes from the is_host extra and is forced true when the mode extra is 4. When true,
   * tryStartGame forces mode 4, the start button gets the host label, and bindGameData leaves the
   * save manager button as laid out.
   */
  private boolean isHost = false;

  private ScrollView detailScrollView;
  private Button reselectServerBtn;
  /**
   * Non-null after the first report, so sendGameReport sends at most one report per activity
   * instance.
   */
  private HttpTask reportTask;
  private Button setButton;
  /**
   * Sent as the gamepad flag of the report, as "1" or "0".
   */
  private boolean gamepadUsed = false;
  /**
   * Rebuilt by showFreePlayDialog on every bindGameData and shown by the free button.
   */
  GameDialog freeDialog;
  /**
   * The mode extra, or -1 when it is absent. Any other value replaces the mode passed to
   * tryStartGame.
   */
  private int startMode = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    com.umeng.a.a.a_2.a("6-GameDetail");

    accountManager = UserConfig.getInstance(this);
    gameHelper = new DialogHandler(this);

    // Phone and non-phone devices use different layouts, and both must define every id that
    // initViews looks up.
    if (accountManager.isPhone()) {
      setContentView(R.layout.activity_game_detail_phone);
    } else {
      setContentView(R.layout.activity_game_detail);
    }

    vipIcon = getResources().getDrawable(R.drawable.vip_icon);
    // setCompoundDrawables uses the drawable's own bounds, so without this call the VIP icon next
    // to the game name would be drawn with zero size.
    vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth(), vipIcon.getMinimumHeight());

    BottomVirtualKeyView tips = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
    tips.setLBVisibility(false);
    tips.setRBVisibility(false);

    gameId = getIntent().getStringExtra("gameid");
    currentGame = null; // this game's data is not here yet: nothing acts on the last game's
    startMode = getIntent().getIntExtra("mode", -1);
    isHost = getIntent().getBooleanExtra("is_host", false);
    chargePointPopup = new ListPopupHelper(this);

    // A start mode of 4 implies host play even when is_host was not passed.
    if (startMode == 4) {
      isHost = true;
    }
    Logger.log("isHost===>" + isHost);

    detailHelper = new DialogHandler(this);

    initViews();

  }

  /**
   * Looks up the views and wires this activity as their listener, then adjusts visibility for
   * channel mode. It must run after setContentView, because every findViewById depends on the
   * layout chosen in onCreate.
   */
  private void initViews() {
    textContentLayout = (LinearLayout) findViewById(R.id.gamedetail_text_content_layout);
    saveManagerBtn = (Button) findViewById(R.id.save_manager_btn);
    saveManagerBtn.setOnClickListener(this);
    saveManagerBtn.setOnFocusChangeListener(this);
    reselectServerBtn = (Button) findViewById(R.id.reselect_server_btn);
    reselectServerBtn.setOnFocusChangeListener(this);
    reselectServerBtn.setOnClickListener(this);
    moreBtn = (Button) findViewById(R.id.more_btn);
    moreBtn.setOnClickListener(this);
    moreBtn.setOnFocusChangeListener(this);

    if (WelcomeBaseActivity.channelMode) {
      reselectServerBtn.setVisibility(View.VISIBLE);
      moreBtn.setVisibility(View.VISIBLE);
      findViewById(R.id.content_provide_tv).setVisibility(View.VISIBLE);
      if (ClientUtils.isSpecialChannel(this)) {
        moreBtn.setText(R.string.about);
      }
    }

    // A single FinalBitmap loader, used by bindGameData to load the title and control pictures.
    finalBitmap = FinalBitmap.create(this);

    detailScrollView = (ScrollView) findViewById(R.id.scrollView1);

    detailScrollView.setOnFocusChangeListener(this);

    detailScrollView.clearFocus();

    imageGallery = (Gallery) findViewById(R.id.game_image_list_gallery);
    imageAdapter = new GameDetailImageAdapter(this);
    imageGallery.setFadingEdgeLength(0);
    buyText = (TextView) findViewById(R.id.buy_tv);
    imageGallery.setAdapter(imageAdapter);
    imageGallery.setOnItemSelectedListener(new DetailPicSelectedListener(this));
    imageGallery.setOnItemClickListener(new PicItemClickListener(this));
    coinText = (TextView) findViewById(R.id.coin_tv);
    deadTimeText = (TextView) findViewById(R.id.dead_time_tv);

    startGameBtn = (Button) findViewById(R.id.start_game_btn);
    if (isHost) {
      startGameBtn.setText(R.string.start_game_with_host);
    }
    startGameBtn.setOnClickListener(this);
    // The start button stays hidden until bindGameData or channel mode decides how it should look.
    startGameBtn.setVisibility(View.GONE);
    startGameBtn.setOnFocusChangeListener(this);
    startGameBtn.requestFocus();
    buyBtn = (Button) findViewById(R.id.buy_btn);
    buyBtn.setOnFocusChangeListener(this);
    buyBtn.setOnClickListener(this);
    titlePicView = (ImageView) findViewById(R.id.title_pic);
    gameCatsText = (TextView) findViewById(R.id.game_cats_tv);
    saveEnableText = (TextView) findViewById(R.id.save_enable_tv);
    maxPlayerText = (TextView) findViewById(R.id.max_player_tv);
    gameNameText = (TextView) findViewById(R.id.game_name);
    gameDetailText = (TextView) findViewById(R.id.game_detail);
    freeBtn = (Button) findViewById(R.id.free_btn);
    freeBtn.setOnFocusChangeListener(this);
    freeBtn.setOnClickListener(this);
    // The gallery's focus request comes last in this method, so it overrides the earlier request
    // on the start button.
    imageGallery.requestFocus();

    // Built once and reused. Only the Back key in channel mode shows it, and its message depends
    // on whether the channel is the one that isGalaChannel detects.
    quitDialog = new GameDialog(this);
    quitDialog.showTwoButtonDialog(getString(R.string.quit),
        ClientUtils.isGalaChannel(this) ? getString(R.string.go_tellanor_main_tips) : getString(R.string.exit_app),
        new DialogCloseClickListener(this), getString(R.string.no), new ExitToMainClickListener(this),
        getString(R.string.yes));

    setButton = (Button) findViewById(R.id.set_btn);
    // In channel mode the start button is usable at once, without waiting for game data. The
    // deadline text is hidden and the decode settings button is shown.
    if (WelcomeBaseActivity.channelMode) {
      startGameBtn.setVisibility(View.VISIBLE);
      startGameBtn.setEnabled(true);

      deadTimeText.setVisibility(View.GONE);
      setButton.setVisibility(View.VISIBLE);
      setButton.setOnClickListener(this);
    }

  }

  /**
   * 取得详情数据
   */
  final void requestGameInfo() {
    // With no game id, no request is sent and currentGame stays empty (onCreate cleared it).
    if (null != gameId) {
      // The m and a parameters name the server call, here GameList and game_info. The device id
      // and login token identify the user.
      AjaxParams gameInfoRequestParams = new AjaxParams();
      gameInfoRequestParams.put("m", "GameList");
      gameInfoRequestParams.put("a", "game_info");
      gameInfoRequestParams.put("deviceid", accountManager.getUuid());
      gameInfoRequestParams.put("logintoken", accountManager.getLoginToken());
      gameInfoRequestParams.put("gameid", gameId);

      new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), gameInfoRequestParams, true,
          new GameDetailCallback(this)).execute();
    }

    // Runs on every onResume, even when no request was sent. It gives the start button selection
    // and focus whenever the button is already visible, as it is in channel mode or after an
    // earlier bind.
    if (startGameBtn.getVisibility() == View.VISIBLE) {
      startGameBtn.setSelected(true);
      startGameBtn.requestFocus();
    }
  }

  /**
   * Requires currentGame to be set. It fills all text and images first, then runs a chain of
   * visibility rules in which later steps override earlier ones: the expiry and trial branch, then
   * category 2 or channel mode hiding the buy button, then channel mode forcing start on.
   */
  protected void bindGameData() {
    // Created once per activity and reused by showChargeDialog and onActivityResult.
    if (chargeDialog == null) {
      chargeDialog = new GameDialog(this);
    }
    imageAdapter.setmPicArray(currentGame.getPics());
    gameNameText.setText(currentGame.getGame_name());
    // The icon is only ever added, never removed, when a rebind finds no VIP level.
    if (currentGame.getVip_level() > 0) {
      gameNameText.setCompoundDrawables(vipIcon, null, null, null);
    }
    String cats = "";
    if (currentGame.getCats() != null) {
      // Each category name gets a leading space. For example, the names RPG and Action give " RPG
      // Action". When the list is null, the type text keeps its layout value.
      for (int i = 0; i < currentGame.getCats().size(); i++) {
        cats += " " + (currentGame.getCats().get(i)).getCat_name();
      }
      gameCatsText.setText(String.format(getString(R.string.game_detail_game_type), cats));
    }
    ImageView controlPicView = (ImageView) findViewById(R.id.control_img);
    finalBitmap.display(controlPicView, currentGame.getControl_pic());
    maxPlayerText.setText(String.format(getString(R.string.game_detail_max_player), currentGame.getMax_player()));
    saveEnableText.setText(String.format(
        getString(R.string.game_detail_save_enable),
        (currentGame.getSave_enabled() == 1) ? getString(R.string.save_enable)
            : getString(R.string.save_disenable)));
    finalBitmap.display(titlePicView, currentGame.getTitle_pic());

    if (currentGame.getDesc() != null) {
      gameDetailText.setText(Html.fromHtml(currentGame.getDesc()));
    }
    if ((0 != currentGame.getCoin()) && !WelcomeBaseActivity.channelMode) {
      if (2 == currentGame.getCategory()) {
        coinText.setText(String.format(getString(R.string.coin_in_lab), currentGame.getCoin()));
      }
      coinText.setVisibility(View.GONE);
    } else {
      coinText.setVisibility(View.GONE);
    }
    deadTimeText.setVisibility(View.VISIBLE);
    // A deadline of 0 means no purchase deadline. The deadline is given in seconds, and the
    // multiplication by 1000L yields milliseconds as a long, so it cannot overflow an int.
    if ((0 == currentGame.getDeadline_time()) || WelcomeBaseActivity.channelMode) {
      deadTimeText.setText(R.string.not_buy_dead_time);
      if (WelcomeBaseActivity.channelMode) {
        deadTimeText.setVisibility(View.GONE);
      }
    } else {
      deadTimeText.setText(String.format(getString(R.string.dead_time),
          AppInfoUtils.formatDate(currentGame.getDeadline_time() * 1000L)));
    }
    if (!isHost) {
      saveManagerBtn.setVisibility((currentGame.getSave_enabled() == 1) ? View.VISIBLE : View.GONE);
    }
    buyText.setVisibility(View.VISIBLE);
    // Only the first charge point sets the label, and a price of -1 marks a currency that is not
    // offered. Coin 30 with gold -1 gives money only, both prices set give money/gold, coin -1
    // with gold 5 gives gold only, and both -1 gives an empty list.
    if ((currentGame.getChargepoints() == null) || (currentGame.getChargepoints().size() <= 0) || WelcomeBaseActivity.channelMode) {
      buyText.setVisibility(View.GONE);
    } else {
      int coinPrice = currentGame.getChargepoints().get(0).getCoin();
      int goldPrice = currentGame.getChargepoints().get(0).getGold();
      String moneyStr = "";
      if (-1 != coinPrice) {
        moneyStr = getString(R.string.money);
      }
      if ((-1 != goldPrice) && !"".equals(moneyStr)) {
        moneyStr = moneyStr + "/" + getString(R.string.gold_lab);
      } else if (-1 != goldPrice) {
        moneyStr = getString(R.string.gold_lab);
      }
      buyText.setText(String.format(getString(R.string.suport_buymode), moneyStr));
    }
    // These run before the expiry branch, because that branch may then move focus onto the buy
    // button that updateBuyButton has just shown.
    showFreePlayDialog();
    updateBuyButton();
    // An expired value of 0 means the game is owned. Start is enabled and the free button is
    // hidden.
    if (currentGame.getExpired() == 0) {
      // 可以直接玩
      buyBtn.setVisibility(View.VISIBLE);
      freeBtn.setVisibility(View.GONE);
      startGameBtn.setVisibility(View.VISIBLE);
      startGameBtn.setFocusable(true);
      startGameBtn.setClickable(true);
      startGameBtn.setBackgroundResource(R.drawable.gree_btn_selector);
      startGameBtn.setEnabled(true);
    } else if (currentGame.getLeft_trial_time() > 0) {
      // 显示免费按键
      if ((currentGame.getLeft_trial_time() > 300) && !WelcomeBaseActivity.channelMode) {
        Logger.log("可以试玩。。。。。。。。。。。。。");
        // Copied before play so the game screen knows how much trial time is left (the server
        // gives seconds).
        GameActivity.m_GameInfo.left_milliseconds = currentGame.getLeft_trial_time() * 1000L;
        freeBtn.setVisibility(View.VISIBLE);
        freeBtn.requestFocus();
        startGameBtn.setVisibility(View.GONE);
      } else {
        Logger.log("时间太短了，不能试玩。。。。。。。。。。。。。");
        freeBtn.setBackgroundResource(R.drawable.gary_btn_bk);
        freeBtn.setEnabled(false);
        freeBtn.setClickable(false);
      }
    } else if (currentGame.getTrial_time() == 0) {

      startGameBtn.setVisibility(View.VISIBLE);
      startGameBtn.setBackgroundResource(R.drawable.gary_btn_bk);
      startGameBtn.setClickable(false);
      startGameBtn.setEnabled(false);
      startGameBtn.setFocusable(false);
      buyBtn.setFocusable(true);
      buyBtn.requestFocus();
    } else {
      Logger.log("变成灰色。。。。。。。。。。。。。");
      freeBtn.setVisibility(View.VISIBLE);
      freeBtn.setBackgroundResource(R.drawable.gary_btn_bk);
      freeBtn.setEnabled(false);
      freeBtn.setClickable(false);
      startGameBtn.setVisibility(View.GONE);
      buyBtn.setFocusable(true);
      buyBtn.requestFocus();
    }

    if ((2 == currentGame.getCategory()) || WelcomeBaseActivity.channelMode) {
      // 重力工坊游戏只显示免费按键
      buyBtn.setVisibility(View.GONE);
    }

    // 默认显示开始按钮
    if (WelcomeBaseActivity.channelMode) {
      startGameBtn.setVisibility(View.VISIBLE);
      startGameBtn.setEnabled(true);
      startGameBtn.setFocusable(true);
      startGameBtn.setFocusable(true);
      startGameBtn.setClickable(true);
      startGameBtn.setBackgroundResource(R.drawable.gree_btn_selector);
      startGameBtn.setEnabled(true);
    }
  }

  /**
   * Shows the buy button when a charge point list exists, even an empty one. The button label is
   * set only when there is exactly one charge point, from its duration in seconds: 86400 (one day)
   * gives the by-day label, 2678400 (31 days) the plain buy label and 604800 (7 days) the by-week
   * label. Any other duration keeps the current label.
   */
  private void updateBuyButton() {
    if (null != currentGame.getChargepoints()) {
      buyBtn.setVisibility(View.VISIBLE);
    }
    if (null != currentGame.getChargepoints()) {
      if (currentGame.getChargepoints().size() == 1) {
        ChargePointsEntity chargePointsEntity = currentGame.getChargepoints().get(0);

        if (chargePointsEntity.getDeadline_time_increase() == 24 * 60 * 60l) {
          buyBtn.setText(R.string.buy_game_by_day);
        } else if (chargePointsEntity.getDeadline_time_increase() == 31 * 24 * 60 * 60l) {
          buyBtn.setText(R.string.buy_game);
        } else if (chargePointsEntity.getDeadline_time_increase() == 7 * 24 * 60 * 60l) {
          buyBtn.setText(R.string.buy_game_by_week);
        }
      }
      // The popup is filled only for a non-empty list, and the dismiss listener is attached after
      // each fill.
      if ((currentGame.getChargepoints() != null) && (currentGame.getChargepoints().size() > 0)) {
        chargePointPopup.showChargePoints(currentGame.getChargepoints(), new ChargePointItemClickListener(this));
        chargePointPopup.getPopupWindow().setOnDismissListener(new PopupDismissFocusListener(this));
      } else {
        chargePointPopup = null;
      }
    } else {
      buyBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Both combination bits held at the moment of the click mark a quick start for free and paid
   * play alike. The level check is skipped in channel mode. Games with saves go through
   * requestLastSave(false), whose SaveArchiveCallback continues the start, and the rest go
   * straight to tryStartGame with mode 2 and no trial.
   */
  private void checkLevelAndStart() {
    // 判断是否是双摇杆触发的进入游戏，无论是免费还是付费
    if (((keyState & 0x100) != 0) && ((keyState & 0x200) != 0)) {
      quickStart = true;
    }

    if (currentGame != null && (currentGame.getLevel() > accountManager.getLevel()) && !WelcomeBaseActivity.channelMode) {
      TellanorToast tm = TellanorToast.makeText(this, getString(R.string.level_short), Toast.LENGTH_LONG);
      tm.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
      tm.show();
    } else {
      if (currentGame != null) {
        if (currentGame.getSave_enabled() == 1) {
          requestLastSave(false);
        } else {
          tryStartGame(2, false);
        }
      }
    }
  }

  /**
   * Sends the one-time report, then copies the current game into the static
   * GameActivity.m_GameInfo that launchGame reads from. A quick start replaces the requested mode
   * with 4.
   */
  void startGame(int mode) {

    Logger.log("startGame............");

    sendGameReport();
    if (quickStart) {
      mode = 4;
    }

    GameActivity.m_GameInfo.game_id = currentGame.getGame_id();
    GameActivity.m_GameInfo.gamepack_id = currentGame.getGamepack_id();
    GameActivity.m_GameInfo.price = currentGame.getCoin();
    GameActivity.m_GameInfo.video_width = currentGame.getDef_video_width();
    GameActivity.m_GameInfo.video_height = currentGame.getDef_video_height();
    GameActivity.m_GameInfo.low_bitrate = currentGame.getLow_bitrate();
    GameActivity.m_GameInfo.mid_bitrate = currentGame.getMid_bitrate();
    GameActivity.m_GameInfo.high_bitrate = currentGame.getHigh_bitrate();

    GameActivity.m_GameInfo.max_player = currentGame.getMax_player();
    GameActivity.m_GameInfo.gameName = currentGame.getGame_name();

    GameActivity.m_GameInfo.gameType = currentGame.getCategory();

    GameActivity.m_GameInfo.login_token = accountManager.getLoginToken();

    // On low-resolution devices, video taller than 480 is capped to 848x480, and each bitrate is
    // scaled by 0.44 and truncated. For example, 4000 becomes 1760.
    if (accountManager.isLowProgressive() && (GameActivity.m_GameInfo.video_height > 480)) {
      GameActivity.m_GameInfo.video_width = 848;
      GameActivity.m_GameInfo.video_height = 480;
      GameActivity.m_GameInfo.low_bitrate = (int) (GameActivity.m_GameInfo.low_bitrate * 0.44f);
      GameActivity.m_GameInfo.mid_bitrate = (int) (GameActivity.m_GameInfo.mid_bitrate * 0.44f);
      GameActivity.m_GameInfo.high_bitrate = (int) (GameActivity.m_GameInfo.high_bitrate * 0.44f);
    }

    // The config is loaded before game_mode is set, so the mode chosen here is what m_GameInfo
    // holds afterwards.
    GameActivity.loadConfig(this);
    GameActivity.m_GameInfo.game_mode = mode;

    // While the queue tips service is running, starting the game that is already queued reopens
    // LineUpActivity. Any other game asks first whether to switch away from the queued one.
    if (ClientUtils.isServiceRunning(this, "cn.tellanor.client.service.LineUpTipsServer")) {
      // 在排队窗口显示状态下退回到列表，然后跳转到其他游戏提示是否换游戏
      if (LineUpActivity.currentGameId == currentGame.getGame_id()) {
        Intent intent = new Intent(this, LineUpActivity.class);
        startActivity(intent);
      } else {
        String message = String.format(getString(R.string.change_game_dialog_content), LineUpActivity.currentGameName);
        GameDialog gameDialog = new GameDialog(this);
        gameDialog.showTwoButtonDialog(getString(R.string.change_game), message,
            new StartGameDialogClickListener(this, gameDialog), getString(R.string.relineup_btn),
            new CancelDialogClickListener(this, gameDialog), getString(R.string.cancel));
        gameDialog.show();
      }
    } else {
      launchGame();
    }
  }

  /**
   * 启动游戏
   */
  final void launchGame() {
    // Queues on the single server the user selected. Integer.parseInt throws NumberFormatException
    // if the gameid extra is not numeric. Mode, payment type, save id and serial id all come from
    // m_GameInfo as startGame and onActivityResult left them.
    int channel = AppInfoUtils.getChannel(this);
    int[] server = new int[]{accountManager.getSelectServer()};
    GlsConnectManager manager = GlsConnectManager.getInstance();
    manager.startQueueing(currentGame.getGame_name(), server, Integer.parseInt(gameId), currentGame.getGamepack_id(),
        GameActivity.m_GameInfo.getGameModeValue(), GameActivity.m_GameInfo.getPaymentTypeValue(), channel,
        GameActivity.m_GameInfo.save_id, GameActivity.m_GameInfo.serial_id, accountManager, gameHelper, this);
  }

  /**
   * Request code for SaveActivity, matched in onActivityResult.
   */
  private static final int REQUEST_SAVE_BOX = 9527;
  GameDialog quitDialog;
  GameDialog chargeDialog;

  /**
   * The gamepad flag reflects only the keys seen before the first start, because later calls send
   * nothing.
   */
  private void sendGameReport() {
    if (reportTask == null) {

      AjaxParams params = new AjaxParams();
      params.put("m", "Anony");
      params.put("a", "report");
      params.put("deviceid", accountManager.getUuid());
      params.put("type", "game");
      params.put("gamepad", (gamepadUsed ? "1" : "0"));

      reportTask = new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, false,
          new ReportResponseCallback(this));
      reportTask.execute();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only OK results from the save box are handled.
    if ((requestCode == REQUEST_SAVE_BOX) && (resultCode == RESULT_OK)) {
      // An expired game with no trial left is offered the purchase of its first charge point
      // instead of a start. This assumes the charge point list is non-null.
      if (1 == currentGame.getExpired() && currentGame.getLeft_trial_time() <= 0) {
        if (currentGame.getChargepoints().size() > 0) {
          showChargeDialog(currentGame.getChargepoints().get(0));
          chargeDialog.show();
        }
      } else {
        // The save box returns its choice in a save_data bundle with serials_id, saveid and mode.
        // These are stored in m_GameInfo for launchGame.
        Bundle bundle = data.getBundleExtra("save_data");

        GameActivity.m_GameInfo.serial_id = bundle.getInt("serials_id");
        GameActivity.m_GameInfo.login_token = accountManager.getLoginToken();
        GameActivity.m_GameInfo.save_id = bundle.getInt("saveid");

        Logger.log("GameActivity.m_GameInfo.save_id==>" + GameActivity.m_GameInfo.save_id);
        int mode = bundle.getInt("mode");
        Logger.log("GameActivity.m_GameInfo.serial_id   " + GameActivity.m_GameInfo.serial_id);
        Logger.log("GameActivity.m_GameInfo.save_id   " + GameActivity.m_GameInfo.save_id);

        // A save chosen while the free button is visible and trial time remains starts as a trial.
        boolean trial = (freeBtn.getVisibility() == View.VISIBLE) && (currentGame.getLeft_trial_time() > 0);

        tryStartGame(mode, trial);
      }
    }
  }

  /**
   * Decides payment_type in a fixed order. First the VIP gate, then the mode overrides, where
   * isHost comes after startMode and so wins. Then ownership, coins or category 2, then the trial,
   * then a category 2 override. Type 2 needs a confirmation dialog, and every other type starts at
   * once. When no branch sets the type, the value already in the static m_GameInfo is kept.
   */
  public void tryStartGame(int mode, boolean trial) {
    /** vip 等级判断 */
    if (currentGame.getVip_level() > accountManager.getVipLevel()) {
      TellanorToast.makeText(this, R.string.startgame_tips, Toast.LENGTH_LONG).show();
    } else {
      /*
       * startMode 无值（-1）时走默认逻辑
       */
      if (startMode != -1) {
        mode = startMode;
      }

      if (isHost) {
        mode = 4;
      }

      // Channel mode always uses payment type 2 and skips every purchase check and the
      // confirmation.
      if (WelcomeBaseActivity.channelMode) {
        GameActivity.m_GameInfo.payment_type = 2;
        startGame(mode);
      } else {
        // An expired game with no trial left that is not category 2 and has no coin price cannot
        // be played here. The user is sent to conversion, and both this screen and PackageActivity
        // close.
        if ((currentGame.getExpired() != 0) && (currentGame.getLeft_trial_time() <= 0)
            && (currentGame.getCategory() != 2) && (currentGame.getCoin() == 0)) {
          TellanorToast.makeText(this, R.string.not_buy_game, Toast.LENGTH_LONG).show();
          sendBroadcast(new Intent("cn.tellanor.to_conversion"));
          if (null != PackageActivity.instance) {
            PackageActivity.instance.finish();
          }
          finish();
          return;
        } else {
          if (currentGame.getExpired() == 0) {
            // 购买过了
            GameActivity.m_GameInfo.payment_type = 4;
          } else if (((currentGame.getCoin() != 0)
              && ((accountManager.getBuyCoin() + accountManager.getGiftCoin()) > currentGame.getCoin()))
              || (currentGame.getCategory() == 2)) {
            // 具备购买条件
            GameActivity.m_GameInfo.payment_type = 2;
          }
          if (trial) {
            if (currentGame.getLeft_trial_time() <= 0) {
              TellanorToast.makeText(this, R.string.un_start_game, Toast.LENGTH_LONG).show();
              return;
            } else {
              GameActivity.m_GameInfo.payment_type = 0;
            }
          }
          /** 判断重力工坊 */
          if (currentGame.getCategory() == 2) {
            GameActivity.m_GameInfo.payment_type = 1;
          } else if ((GameActivity.m_GameInfo.payment_type == 0)
              && (currentGame.getLeft_trial_time() == 0)) {
            TellanorToast.makeText(this, R.string.not_free_lab, Toast.LENGTH_LONG).show();
            return;
          }
          /** 判断是否需要确认 */
          if (GameActivity.m_GameInfo.payment_type == 2) {
            GameDialog gameDialog = new GameDialog(this);
            gameDialog.showTwoButtonDialog(getString(R.string.coin_dialog_title),
                String.format(getString(R.string.coin_tips), currentGame.getCoin(),
                    (accountManager.getBuyCoin() + accountManager.getGiftCoin())),
                new ConfirmDialogClickListener(this, gameDialog, mode),
                getString(R.string.ok),
                new CloseDialogClickListener(this, gameDialog), getString(R.string.dialog_cancel));
            gameDialog.show();
          } else {
            startGame(mode);
          }
        }
      }
    }
  }

  /**
   * Returns true when the event is consumed and false to pass it on to the superclass. On key
   * down, the button's mask is added to keyState, except for mask 32768, which is swallowed. On
   * key up, released bits are cleared only while a combination bit is held, and the Back key and
   * mask 32768 trigger navigation.
   */
  private boolean handleKeyEvent(int keycode, KeyEvent event) {
    int padKeyCode = GamePadHolder.getKeyCode(event);
    int buttonMask = GamePadHolder.keyMap.get(padKeyCode);

    if (event.getAction() == KeyEvent.ACTION_UP) {
      // 组合键按住时，抬起的键从状态中移除
      if (((keyState & 0x100) != 0) || ((keyState & 0x200) != 0)) {
        keyState &= ~buttonMask;
      }
      // The Back key has three outcomes. In channel mode on the channel that isGalaChannel detects
      // it opens the main screen and finishes. In channel mode otherwise it shows the quit dialog
      // once, and never while finishing. Outside channel mode it simply finishes.
      if (keycode == KeyEvent.KEYCODE_BACK) {
        if (WelcomeActivity.channelMode && ClientUtils.isGalaChannel(GameDetailActivity.this)) {
          startActivity(new Intent(GameDetailActivity.this, MainActivityN.class));
          finish();
        } else {
          if (WelcomeActivity.channelMode) {
            if (!quitDialog.isShowing()) {
              if (!this.isFinishing()) {
                quitDialog.show();
              }
            }
          } else {
            finish();
          }
        }
        return true;
      }
      // On release, mask 32768 opens the more-games screen in channel mode. Otherwise it
      // broadcasts the conversion action and closes this screen.
      if (buttonMask == 32768) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          if (WelcomeBaseActivity.channelMode) {
            startActivity(new Intent(this, MoreGameActivity.class));
            return true;
          }
          sendBroadcast(new Intent("cn.tellanor.to_conversion"));
          finish();
        }
        return true;
      }
    } else {
      if (buttonMask == 32768) {
        return true;
      }
      keyState |= buttonMask;

      // Mask 4096 from any device other than id -12345 marks the gamepad as used for the report.
      if ((event.getDeviceId() != -12345)
          && (buttonMask == 4096)) {
        gamepadUsed = true;
      }
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keycode, KeyEvent event) {
    if (!handleKeyEvent(keycode, event)) {
      return super.onKeyDown(keycode, event);
    } else {
      return true;
    }
  }
  @Override
  public boolean onKeyUp(int keycode, KeyEvent event) {
    if (!handleKeyEvent(keycode, event)) {
      return super.onKeyUp(keycode, event);
    } else {
      return true;
    }
  }

  @Override
  protected void onPause() {
    quickStart = false;
    super.onPause();
  }

  @Override
  protected void onRestart() {
    quickStart = false;
    super.onRestart();
  }

  @Override
  protected void onResume() {
    // Game data is fetched again every time the screen resumes, so bindGameData reruns with fresh
    // expiry and trial values after the user returns from another screen.
    quickStart = false;
    requestGameInfo();
    super.onResume();
  }

  /**
   * 请求最近存档
   */
  protected void requestLastSave(boolean forSelectServer) {
    // The forSelectServer flag is passed through to SaveArchiveCallback, which handles the reply.
    // Requires currentGame to be set.
    AjaxParams lastSaveRequestParams = new AjaxParams();
    lastSaveRequestParams.put("m", "GameSave");
    lastSaveRequestParams.put("a", "last_save");
    lastSaveRequestParams.put("deviceid", accountManager.getUuid());
    lastSaveRequestParams.put("logintoken", accountManager.getLoginToken());
    lastSaveRequestParams.put("gameid", "" + currentGame.getGame_id());
    new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), lastSaveRequestParams, true,
        new SaveArchiveCallback(this, forSelectServer)).execute();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Starting needs a server selection flag of 2 and a server other than -999. Otherwise a
      // toast explains why, with its own text for flag 1, and server selection opens. Hosts skip
      // the level check and start in mode 4.
      case R.id.start_game_btn:
        if (UserConfig.getInstance(this).getSelectServerFlag() == 2
            && UserConfig.getInstance(this).getSelectServer() != -999) {
          if (isHost) {
            tryStartGame(4, false);
          } else {
            checkLevelAndStart();
          }
        } else {
          int toastText = R.string.not_select_server_tips;
          if (UserConfig.getInstance(this).getSelectServerFlag() == 1) {
            toastText = R.string.select_server_break;
          }
          TellanorToast.makeText(this, toastText, Toast.LENGTH_LONG).show();
          Intent intent = new Intent(this,
              SelectServerActivity.class);
          intent.putExtra("select_server_after_back", true);
          startActivity(intent);
        }
        break;
      // Uses the same server check as start, then shows the free play dialog built in
      // bindGameData.
      case R.id.free_btn:
        if (UserConfig.getInstance(this).getSelectServerFlag() == 2
            && UserConfig.getInstance(this).getSelectServer() != -999) {
          freeDialog.show();
        } else {
          int toastText = R.string.not_select_server_tips;
          if (UserConfig.getInstance(this).getSelectServerFlag() == 1) {
            toastText = R.string.select_server_break;
          }
          TellanorToast.makeText(this, toastText, Toast.LENGTH_LONG).show();
          Intent intent = new Intent(this,
              SelectServerActivity.class);
          intent.putExtra("select_server_after_back", true);
          startActivity(intent);
        }
        break;
      // Opens the save box for a result. onActivityResult takes over from there.
      case R.id.save_manager_btn:
        if (1 == currentGame.getSave_enabled()) {
          Intent saveIntent = new Intent(this, SaveActivity.class);
          saveIntent.putExtra("game_info", currentGame.getGame_name());
          saveIntent.putExtra("gameid", "" + currentGame.getGame_id());
          startActivityForResult(saveIntent, REQUEST_SAVE_BOX);
        }
        break;
      case R.id.buy_btn:
        if (chargePointPopup == null) {
          TellanorToast.makeText(this, R.string.not_chargepoint_tips, Toast.LENGTH_LONG).show();
        } else {
          chargePointPopup.showWhenDrawn(buyBtn);
        }
        break;
      case R.id.reselect_server_btn:
        Intent intent = new Intent(this, SelectServerActivity.class);
        intent.putExtra("select_server_after_back", true);
        startActivity(intent);
        break;
      case R.id.set_btn:
        startActivity(new Intent(this, ChangeDecodeActivity.class));
        break;
      case R.id.more_btn:
        startActivity(new Intent(this, MoreGameActivity.class));
        break;
    }
  }

  /**
   * 显示免费提示框
   */
  private void showFreePlayDialog() {
    // Integer division gives whole minutes. For example, 650 seconds shows as "10".
    String leftTime = "" + currentGame.getLeft_trial_time() / 60;
    freeDialog = new GameDialog(this);
    freeDialog.showTwoButtonDialog(getString(R.string.free_play), String.format(getString(R.string.free_dialog_msg), leftTime),
        new SaveChoiceClickListener(this), getString(R.string.dialog_ok), new PopupCloseClickListener(this),
        getString(R.string.dialog_cancel));
  }

  /**
   * Turns the charge point's duration in seconds into days. 86400 gives 1, 604800 gives 7 and
   * 2678400 gives 31, and any other value keeps the default of 1. Both buy dialog buttons carry
   * the same charge point into their listeners.
   */
  void showChargeDialog(ChargePointsEntity item) {
    if (currentGame.getChargepoints() != null) {
      int day = 1;
      if (item.getDeadline_time_increase() == 1 * 24 * 60 * 60l) {
        day = 1;
      } else if (item.getDeadline_time_increase() == 7 * 24 * 60 * 60) {
        day = 7;
      } else if (item.getDeadline_time_increase() == 31 * 24 * 60 * 60) {
        day = 31;
      }
      String chargeTime = String.format(getString(R.string.buy_game_dialog_tips), new Object[]{
          day,
          item.getCoin(),
          accountManager.getBuyCoin() + accountManager.getGiftCoin()});

      // Only the one-day case can reach this, so the extra line always shows 24 hours.
      if (day <= 3) {
        chargeTime += String.format(
            getString(R.string.buy_game_dialog_tips2),
            new Object[]{
                day * 24,
                item.getCoin(),
                accountManager.getBuyCoin() + accountManager.getGiftCoin()});
      }

      chargeDialog.showBuyDialog(currentGame.getGame_name(), currentGame.getDeadline_time(),
          (currentGame.getExpired() == 1), item, new ChargeCoinClickListener(
              GameDetailActivity.this, item),
          new ChargeGoldClickListener(GameDetailActivity.this, item));
      chargeDialog.show();
    }
  }

  /**
   * The coin balance is bought coins plus gift coins. If the chosen currency falls short, for
   * example a price of 30 against a balance of 25, the sign dialog is shown and no request is
   * sent. The purchase request names the charge point and the currency, and GamePurchaseCallback
   * receives the same item.
   */
  void purchase(ChargePointsEntity item, boolean useCoin) {
    int coinCount = accountManager.getBuyCoin() + accountManager.getGiftCoin();

    if (null != currentGame && null != item) {
      if (useCoin) {
        if (coinCount < item.getCoin()) {
          ClientUtils.showSignDialog(GameDetailActivity.this, useCoin);
          return;
        }
      } else if (accountManager.getGold() < item.getGold()) {
        ClientUtils.showSignDialog(GameDetailActivity.this, useCoin);
        return;
      }

      AjaxParams ajaxParams = new AjaxParams();
      ajaxParams.put("a", "purchase");
      ajaxParams.put("m", "money");
      ajaxParams.put("logintoken", accountManager.getLoginToken());
      ajaxParams.put("deviceid", accountManager.getUuid());
      ajaxParams.put("chargepointid", item.getChargepoint_id() + "");
      ajaxParams.put("money", useCoin ? "coin" : "gold");

      new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), ajaxParams, true,
          new GamePurchaseCallback(this, item)).execute();

    }
  }

  /**
   * When any watched view gains focus, the gallery's highlight is turned off, and the text panel
   * is highlighted only when the scroll view itself holds focus. On losing focus the panel
   * background is reset, and the gallery highlight returns only when none of the listed views is
   * still focused.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      imageAdapter.setFocus(false);
      if (detailScrollView.isFocused()) {
        textContentLayout.setBackgroundResource(R.drawable.game_detail_bk_select);
      }
    } else {
      textContentLayout.setBackgroundResource(R.drawable.game_detail_bk);
      if (!detailScrollView.isFocused() && !startGameBtn.isFocused() && !freeBtn.isFocused() && !buyBtn.isFocused()
          && !saveManagerBtn.isFocused() && !moreBtn.isFocused() && !reselectServerBtn.isFocused()) {
        imageAdapter.setFocus(true);
      }
    }
  }

  @Override
  protected void onDestroy() {
    com.umeng.a.a.a_2.b("6-GameDetail");

    super.onDestroy();
  }

}
