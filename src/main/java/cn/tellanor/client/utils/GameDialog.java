/*
 * Dialog subclass reused as a loading spinner, a purchase prompt, message boxes with one to three
 * buttons, and a bottom-docked game list. Each show method replaces the content view with a layout
 * and binds text and listeners, so one instance can switch roles; none of them displays the
 * dialog, so the caller still calls show or showWithAnim, except for slideIn. Loading state lives
 * in loadingAnim and messageView, bound by showLoading and used by showWithAnim, dismissWithAnim
 * and setMessage. The game-list role keeps gameListView, slides it with slideIn and slideOut, and
 * routes the back key through slideOut while a list is attached.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.view.GameListView;
import cn.tellanor.dangbei12.R;

import java.util.Timer;

/**
 * 对话框工具类
 */
public class GameDialog extends Dialog {
	
	public static int openCount = 0;
	
	/**
	 * 加载动画
	 */
	AnimationDrawable loadingAnim;
	
	/**
	 * Slide animations for the game list, loaded once per dialog: downAnim plays in slideIn,
	 * upAnim in slideOut.
	 */
	private Animation upAnim, downAnim;
	
	Context context;
	
	Window window;
	
	/**
	 * Set only by showGameList; slideIn and slideOut dereference it, so showGameList must run
	 * before either.
	 */
	GameListView gameListView;
	
	/**
	 * Bound only by showLoading; setMessage needs showLoading to have run first.
	 */
	private TextView messageView;
	
	public static Timer timer;

	/**
	 * 
	 * @param context 上下文对象
	 */
	public GameDialog(Context context) {
		// Both constructors apply the TellanorDialog style, preload the slide animations and let a
		// touch outside close the dialog; they differ only in the DialogKeyListener they install,
		// which the second one builds with index.
		super(context, R.style.TellanorDialog);
		this.context = context;
		downAnim = AnimationUtils.loadAnimation(this.context, R.anim.user_layout_down_anim);
		upAnim = AnimationUtils.loadAnimation(this.context, R.anim.user_layout_up_anim);
		setOnKeyListener(new DialogKeyListener());
		setCanceledOnTouchOutside(true);
	}
	
	public GameDialog(Context context, int index) {
		super(context, R.style.TellanorDialog);
		this.context = context;
		downAnim = AnimationUtils.loadAnimation(this.context, R.anim.user_layout_down_anim);
		upAnim = AnimationUtils.loadAnimation(this.context, R.anim.user_layout_up_anim);
		setOnKeyListener(new DialogKeyListener(index));
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 展示加载对话框
	 */
	public void showWithAnim() {
		// loadingAnim exists only after showLoading; otherwise this just shows whatever content is
		// set.
		if(loadingAnim != null) {
			loadingAnim.start();
		}
		// show can throw when the owning window is no longer valid; the exception is printed and
		// swallowed so the caller carries on.
		try {
			show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置对话框内容视图
	 * 
	 * @param layout 对应的视图
	 */
	public void setView(View  layout) {
		setContentView(layout);
	}
	
	/**
	 * 展示游戏列表视图
	 */
	public void showGameList(GameListView gameList) {
		gameListView = gameList;
		setContentView(gameListView);
		setCanceledOnTouchOutside(true);
		window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The height comes from the game_list_dialog_hight integer resource and is capped at 600
		// only when density is strictly between 1 and 1.5 and screen height is under 721; e.g.
		// density 1.33, height 720 and a resource of 650 give 600, while density 1.5 keeps 650.
		int listViewHeight = getContext().getResources().getInteger(R.integer.game_list_dialog_hight);
		if(TellanorApplication.screenDensity > 1 && TellanorApplication.screenDensity < 1.5 && TellanorApplication.screenHeight < 721) {
			if(listViewHeight > 600) {
				listViewHeight = 600;
			}
		}
		// Full width at the computed height, docked to the bottom by the gravity set above.
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, listViewHeight);
		gameList.requestFocus();
		// Replaces the constructor's DialogKeyListener, so while the list is shown, key events go
		// to GameListKeyListener.
		setOnKeyListener(new GameListKeyListener(gameListView, context));
	}
	
	/**
	 * 展示一个加载视图
	 * 
	 * @param message 默认信息
	 */
	public void showLoading(String message) {
		// Binds loadingAnim and messageView from this layout, which showWithAnim, dismissWithAnim
		// and setMessage rely on.
		setContentView(R.layout.layout_dialog_load);
		// The spinner is the ImageView's background, which must be an AnimationDrawable or this
		// cast throws ClassCastException.
		loadingAnim = (AnimationDrawable)((ImageView)findViewById(R.id.loadiage)).getBackground();
		messageView = (TextView)findViewById(R.id.dialog_message);
		// A null message keeps the layout's default text.
		if(message != null) {
			messageView.setText(message);
		}
	}
	
	/**
	 * 展示购买dialog对话框
	 * 
	 * @param gamename 游戏名称
	 * @param outtime 过期时间
	 * @param lock 是否锁定
	 * @param point 付费标准
	 * @param onCoinBuy 点击金币购买按钮
	 * @param onGoldBuy 点击知行币购买按钮
	 */
	public void showBuyDialog(String gamename, long outtime, boolean lock, 
		ChargePointsEntity point, View.OnClickListener onCoinBuy, View.OnClickListener onGoldBuy) {
		
		setContentView(R.layout.layout_buydialog);
		TextView timeTv = (TextView)findViewById(R.id.time_tv);
		TextView gamenameTv = (TextView)findViewById(R.id.buyname_tv);
		gamenameTv.setText(gamename);
		// time is the extra validity of this charge point in seconds, shown as days and multiplied
		// by 1000 wherever a millisecond time is needed.
		long time = point.getDeadline_time_increase(); 
		String fromNow = AppInfoUtils.formatTime(System.currentTimeMillis() + (time * 1000));
		// Unlocked: expiry is outtime plus time, both as seconds, so outtime 1000 and time 86400
		// format 87400000 ms. Locked: expiry counts time from now.
		String expireTime = !lock ? AppInfoUtils.formatTime((time + outtime) * 1000) : fromNow;
		timeTv.setText(String.format(context.getString(R.string.buy_game_tips), 
			ClientUtils.secondsToDays(time), expireTime));
		// An outtime of -1 hides the validity line, though its text was still built above.
		if(outtime == -1) {
			timeTv.setVisibility(View.GONE);
		}else {
			timeTv.setVisibility(View.VISIBLE);
		}
		UserConfig config = UserConfig.getInstance(context);
		TextView coinBalance = (TextView)findViewById(R.id.coin_balance_tv);
		// The shown coin balance is bought plus gifted coins, the same sum the price check below
		// uses.
		coinBalance.setText((config.getBuyCoin() + config.getGiftCoin()) + "");
		coinBalance.setSelected(true);
		TextView coinPrice = (TextView)findViewById(R.id.coin_price_tv);
		// A price of -1 means this currency cannot be used: the label shows no_price and the
		// button is disabled and unfocusable.
		coinPrice.setText(point.getCoin() == -1 ? context.getString(R.string.no_price) : point.getCoin() + "");
		Button useCoinBuy = (Button)findViewById(R.id.use_coin_buy_btn);
		if(point.getCoin() == -1) {
			useCoinBuy.setEnabled(false);
			useCoinBuy.setFocusable(false);
		}else {
			useCoinBuy.setEnabled(true);
			useCoinBuy.setFocusable(true);
		}
		// One spare dialog is handed to whichever shortfall listener gets bound below.
		GameDialog sureDialog = new GameDialog(context);
		// Picks the listener by balance; e.g. 30 coins against a price of 50 binds
		// NoCoinClickListener, while a price of -1 passes the check and binds onCoinBuy to the
		// already disabled button.
		if(config.getGiftCoin() + config.getBuyCoin() >= point.getCoin()) {
			useCoinBuy.setOnClickListener(onCoinBuy);
		}else {
			useCoinBuy.setOnClickListener(new NoCoinClickListener(this, sureDialog));
		}
		TextView goldBalance = (TextView)findViewById(R.id.gold_balance_tv);
		goldBalance.setText(config.getGold() + "");
		goldBalance.setSelected(true);
		TextView goldPrice = (TextView)findViewById(R.id.gold_price_tv);
		goldPrice.setText(point.getGold() == -1 ? context.getString(R.string.no_price) : point.getGold() + "");
		Button useGoldBuy = (Button)findViewById(R.id.use_gold_buy_btn);
		if(point.getGold() == -1) {
			useGoldBuy.setEnabled(false);
			useGoldBuy.setFocusable(false);
		}else {
			useGoldBuy.setEnabled(true);
			useGoldBuy.setFocusable(true);
		}
		// Gold is checked against the gold balance alone; e.g. 10 gold against a price of 20 binds
		// NoGoldClickListener instead of onGoldBuy.
		if(config.getGold() >= point.getGold()) {
			useGoldBuy.setOnClickListener(onGoldBuy);
		}else {
			useGoldBuy.setOnClickListener(new NoGoldClickListener(this, sureDialog));
		}
	}
	
	/**
	 * 展示一个只有确定按钮的信息dialog
	 * 
	 * @param message 信息
	 * @param onOk 点击确定按钮的事件
	 * @param okText 确定按钮显示的文字
	 */
	public void showMessageDialog(String message, View.OnClickListener onOk, String okText) {
		// A null title keeps the one-button layout's default title.
		showOneButtonDialog(null, message, onOk, okText);
	}
	
	/**
	 * 展示确定取消按钮的dialog
	 * 
	 * @param message 信息显示
	 * @param onOk 点击ok按钮事件
	 * @param okBtnText 确定按钮的信息
	 * @param onCancel 取消按钮的监听
	 * @param cancelBtnText 取消按钮的信息
	 */
	public void showConfirmDialog(String message, View.OnClickListener onOk, String okBtnText,
			View.OnClickListener onCancel, String cancelBtnText) {
		// A null title keeps the layout's default title; the message is rendered as HTML by
		// showTwoButtonDialog.
		showTwoButtonDialog(null, message, onOk, okBtnText, onCancel, cancelBtnText);
	}
	
	/**
	 * 玩游戏时点击充值币，如果余额不足，弹出没钱dialog
	 * 
	 * @param message 显示的信息
	 * @param onClick 点击确定按钮的事件
	 * @param isGold 为false时显示签到提示
	 */
	public void showNoMoneyDialog(String message, View.OnClickListener onClick, boolean isGold) {
		setContentView(R.layout.layout_buygam_nomoney_dialog);
		TextView messageView = (TextView)findViewById(R.id.nomoney_tips_tv);
		if(message != null) {
			messageView.setText(message);
		}
		ImageView tipsIcon = (ImageView)findViewById(R.id.tips_icon_img);
		Button noMoneyBtn = (Button)findViewById(R.id.no_money_btn);
		// With isGold false this becomes the sign-in prompt, replacing any message passed in.
		if(!isGold) {
			// 当前变为签到dialog
			messageView.setText(R.string.no_coin_tips);
			noMoneyBtn.setText(R.string.go_sign);
			tipsIcon.setImageResource(R.drawable.no_coin_icon);
		}
		// The same onClick serves both the recharge and the sign-in variant of the button.
		noMoneyBtn.setOnClickListener(onClick);
	}
	
	/**
	 * 显示一个包含两种币价格信息的dialog
	 * 
	 * @param title 这个dialog的标题显示
	 * @param message1 第一部分消息显示
	 * @param buyCoin 要显示知行币
	 * @param gold 要显示的游戏币
	 * @param message2 第二部分显示信息
	 * @param onOk ok按钮点击事件
	 * @param okBtnText ok按钮显示的消息
	 * @param onCancel 取消按钮点击事件
	 * @param cancelBtnText 取消按钮显示的消息
	 */
	public void showRichDialog(String title, String message1, SpannableString buyCoin, 
		SpannableString gold, String message2, View.OnClickListener onOk, 
		String okBtnText, View.OnClickListener onCancel, String cancelBtnText) {
		
		setContentView(R.layout.layout_dialog);
		TextView messageView = (TextView)findViewById(R.id.dialog_message);
		TextView titleTv = (TextView)findViewById(R.id.title_tv);
		if(title != null) {
			titleTv.setText(title);
		}
		// message1 is parsed as HTML, while the coin and gold spans are appended as they are to
		// keep their icon spans; message2 is appended as plain text.
		messageView.setText(Html.fromHtml(message1));
		messageView.append(buyCoin);
		messageView.append(gold);
		messageView.append(message2);
		Button okBtn = (Button)findViewById(R.id.ok_btn);
		okBtn.setText(okBtnText);
		okBtn.setOnClickListener(onOk);
		// Key navigation starts on OK, as in the other button dialogs.
		okBtn.requestFocus();
		Button cancelBtn = (Button)findViewById(R.id.cancel_btn);
		cancelBtn.setText(cancelBtnText);
		cancelBtn.setOnClickListener(onCancel);
	}
	
	/**
	 * 显示一个有一个按钮的dialog
	 * 
	 * @param title 标题
	 * @param message 信息显示
	 * @param onOk ok按钮的点击事件
	 * @param okBtnText ok按钮的信息
	 */
	public void showOneButtonDialog(String title, String message,
			View.OnClickListener onOk, String okBtnText) {
		setContentView(R.layout.layout_one_btn_dialog);
		TextView titleTv = (TextView)findViewById(R.id.title_tv);
		if (title != null) {
			titleTv.setText(title);
		}
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setText(message);
		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setText(okBtnText);
		okBtn.setOnClickListener(onOk);
		okBtn.requestFocus();
	}
	
	/**
	 * 展示两个按钮的dialog
	 * 
	 * @param title 显示的标题
	 * @param message 信息显示
	 * @param onOk ok按钮的点击事件
	 * @param okBtnText ok按钮显示的信息
	 * @param onCancel 点击取消按钮的事件
	 * @param cancelBtnText 取消按钮显示的文字
	 */
	public void showTwoButtonDialog(String title, String message, View.OnClickListener onOk,
			String okBtnText, View.OnClickListener onCancel, String cancelBtnText) {
		setContentView(R.layout.layout_dialog);
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		TextView titleTv = (TextView)findViewById(R.id.title_tv);
		if(title != null) {
			titleTv.setText(title);
		}
		// The message goes through Html.fromHtml here, while showOneButtonDialog and
		// showThreeButtonDialog set it as plain text.
		messageView.setText(Html.fromHtml(message));
		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setText(okBtnText);
		okBtn.setOnClickListener(onOk);
		okBtn.requestFocus();
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setText(cancelBtnText);
		cancelBtn.setOnClickListener(onCancel);
	}
	
	/**
	 * 展示有三个按钮的dialog
	 * 
	 * @param title 显示的标题
	 * @param message 信息显示
	 * @param onOk ok按钮点击事件
	 * @param okBtnText ok按钮显示的文字
	 * @param onCancel 取消按钮点击的事
	 * @param cancelBtnText 取消按钮显示的文字
	 * @param thirdClick 第三个按钮的点击事件
	 * @param thirdBtnText 第三个按钮的文字显示
	 */
	public void showThreeButtonDialog(String title, String message, View.OnClickListener onOk,
			String okBtnText, View.OnClickListener onCancel, String cancelBtnText, 
			View.OnClickListener thirdClick, String thirdBtnText) {
		
		setContentView(R.layout.layout_dialog_three);
		TextView messageView = (TextView)findViewById(R.id.dialog_message);
		messageView.setText(message);
		TextView titleTv = (TextView)findViewById(R.id.title_tv);
		if(title != null) {
			titleTv.setText(title);
		}
		Button okBtn = (Button)findViewById(R.id.ok_btn);
		okBtn.setText(okBtnText);
		okBtn.setOnClickListener(onOk);
		okBtn.requestFocus();
		Button cancelBtn = (Button)findViewById(R.id.cancel_btn);
		cancelBtn.setText(cancelBtnText);
		cancelBtn.setOnClickListener(onCancel);
		// The third button is the view with id no_show_btn in the three-button layout.
		Button thirdBtn = (Button)findViewById(R.id.no_show_btn);
		thirdBtn.setText(thirdBtnText);
		thirdBtn.setOnClickListener(thirdClick);
	}
	
	/**
	 * 停止加载动画并关闭dialog
	 */
	public void dismissWithAnim() {
		// Stops the spinner before closing; as in showWithAnim, an exception from dismiss is
		// printed and swallowed.
		if(loadingAnim != null) {
			loadingAnim.stop();
		}
		try {
			dismiss();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setMessage(String message) {
		// messageView is bound only by showLoading, so calling this earlier throws
		// NullPointerException.
		messageView.setText(message);
	}
	
	/**
	 * 显示一个以html格式编辑的dialog
	 */
	public void showHtmlDialog(String message, View.OnClickListener onOk,
			String okBtnText, View.OnClickListener cancelClick, String cancelBtnText) {
		// Behaves as showTwoButtonDialog with a null title: the layout's title is left untouched.
		setContentView(R.layout.layout_dialog);
		TextView messageView = (TextView)findViewById(R.id.dialog_message);
		messageView.setText(Html.fromHtml(message));
		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setText(okBtnText);
		okBtn.setOnClickListener(onOk);
		okBtn.requestFocus();
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setText(cancelBtnText);
		cancelBtn.setOnClickListener(cancelClick);
	}
	
	public void slideIn() {
		// Shows the dialog first, then drops the list in; gameListView must already be set by
		// showGameList.
		show();
		gameListView.startAnimation(downAnim);
	}

	public void slideOut() {
		// The listener is attached on every call; the dialog closes only when upAnim ends, through
		// DismissAnimationListener.
		upAnim.setAnimationListener(new DismissAnimationListener(this));
		// Skipped while an animation is still attached to the list, so a press during the slide
		// does not restart it.
		if (gameListView.getAnimation() == null)
			gameListView.startAnimation(upAnim);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with a game list attached slides it out and consumes the key; with no list, or for
		// any other key, default handling runs.
		switch (keyCode) {
		// 返回键收起游戏列表
		case KeyEvent.KEYCODE_BACK:
			if(null != gameListView) {
				slideOut();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
