package cn.tellanor.client.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.fragments.SettingsFragment;
import cn.tellanor.client.fragments.UserCenterFragment;
import cn.tellanor.client.fragments.WalletFragment;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a left menu (home, user centre, wallet, settings); the home page shows three
 * rows (recommended games, categories, played games), the other entries show their fragment.
 * Back asks before leaving the app.
 */
public class MainActivityN extends BaseFragmentActivity {

	/** Broadcast to show a page; extra "page" is the menu index. */
	public static final String ACTION_PAGE_SELECT = "tellanor.main.page.select";
	/** Broadcast to reload the played games. */
	public static final String ACTION_PAGE_STATE = "tellanor.main.page.state";
	/** Broadcast after a level change: reload every list. */
	public static final String ACTION_FRESH_GAMELIST = "tellanor.fresh.gamelist";
	/** Broadcast when a game can only be had by redeeming a code. */
	public static final String ACTION_TO_CONVERSION = "cn.tellanor.to_conversion";

	static final int PAGE_HOME = 0;
	static final int PAGE_USER_CENTER = 1;
	static final int PAGE_WALLET = 2;
	static final int PAGE_SETTINGS = 3;

	static final int ROW_RECOMMEND = 0;
	static final int ROW_CATEGORY = 1;
	static final int ROW_PLAYED = 2;

	/** The home row used last (0 recommended, 1 categories, 2 played); it gets the focus back. */
	public static int currentTab = 0;
	/** Set when a game was put in the queue from this screen. */
	public static boolean queueStarted = false;
	/** Set when a game session ended: the played games are reloaded on return. */
	public static boolean gameActivityDestroyed = false;

	MainMenuView menuView;
	MainTabView tabView;
	MainMenuAdapter menuAdapter;
	GameRowView<RecommendEntity> recommendView;
	GameRowView<CategoryEntity> categoryView;
	GameRowView<PlayedEntity> playedView;
	View homeLayout;
	View fragmentContainer;
	GameDialog exitDialog;
	int pageIndex = PAGE_HOME;
	String lastGameName = "";

	private Fragment[] pages = new Fragment[4];
	private PageSelectReceiver pageSelectReceiver;
	private PageStateReceiver pageStateReceiver;
	private MainRefreshReceiver refreshReceiver;
	private MainToConversionReceiver toConversionReceiver;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_n);

		menuView = (MainMenuView) findViewById(R.id.main_menu_list);
		menuAdapter = new MainMenuAdapter(this, new String[] { getString(R.string.main_menu_home),
				getString(R.string.main_menu_user_center), getString(R.string.main_menu_wallet),
				getString(R.string.main_menu_settings) });
		menuView.setAdapter(menuAdapter);
		MainMenuItemListener menuListener = new MainMenuItemListener(this);
		menuView.setOnItemSelectedListener(menuListener);
		menuView.setOnItemClickListener(menuListener);

		tabView = (MainTabView) findViewById(R.id.main_tab_view);
		homeLayout = findViewById(R.id.main_home_layout);
		fragmentContainer = findViewById(R.id.main_fragment_container);

		recommendView = (GameRowView<RecommendEntity>) findViewById(R.id.main_recommend_list);
		recommendView.setOnItemClickListener(new MainRecommendItemClickListener(this));
		categoryView = (GameRowView<CategoryEntity>) findViewById(R.id.main_category_list);
		categoryView.setOnItemClickListener(new MainCategoryItemClickListener(this));
		playedView = (GameRowView<PlayedEntity>) findViewById(R.id.main_played_list);
		playedView.setOnItemClickListener(new PlayedGameItemClickListener(this));

		exitDialog = new GameDialog(this);
		// The safe answer ("no") is the first, focused button.
		exitDialog.showTwoButtonDialog(getString(R.string.quit), getString(R.string.exit_app),
				new DialogDismissClickListener(this), getString(R.string.no),
				new DialogExitClickListener(this), getString(R.string.yes));

		registerReceivers();
		showPage(PAGE_HOME);
		new MainListLoadThread(this, true, true).start();
		recommendView.setFocus(true);
	}

	private void registerReceivers() {
		pageSelectReceiver = new PageSelectReceiver(this);
		registerReceiver(pageSelectReceiver, new IntentFilter(ACTION_PAGE_SELECT));
		pageStateReceiver = new PageStateReceiver(this);
		registerReceiver(pageStateReceiver, new IntentFilter(ACTION_PAGE_STATE));
		refreshReceiver = new MainRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(ACTION_FRESH_GAMELIST));
		toConversionReceiver = new MainToConversionReceiver(this);
		registerReceiver(toConversionReceiver, new IntentFilter(ACTION_TO_CONVERSION));
	}

	/**
	 * Shows the home page (0) or the fragment of the user centre (1), wallet (2) or settings (3).
	 */
	void showPage(int page) {
		if (page < PAGE_HOME || page > PAGE_SETTINGS) {
			return;
		}
		pageIndex = page;
		menuAdapter.setSelectPosition(page);
		if (page == PAGE_HOME) {
			homeLayout.setVisibility(View.VISIBLE);
			fragmentContainer.setVisibility(View.GONE);
			return;
		}
		if (pages[page] == null) {
			switch (page) {
			case PAGE_USER_CENTER:
				pages[page] = new UserCenterFragment();
				break;
			case PAGE_WALLET:
				pages[page] = new WalletFragment();
				break;
			default:
				pages[page] = new SettingsFragment();
				break;
			}
		}
		homeLayout.setVisibility(View.GONE);
		fragmentContainer.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, pages[page])
				.commitAllowingStateLoss();
	}

	/**
	 * Moves the focus from the menu into the page shown.
	 */
	void enterPage() {
		if (pageIndex == PAGE_HOME) {
			focusRow(currentTab);
		} else {
			fragmentContainer.requestFocus();
		}
	}

	void focusRow(int row) {
		switch (row) {
		case ROW_CATEGORY:
			categoryView.setFocus(true);
			break;
		case ROW_PLAYED:
			playedView.setFocus(true);
			break;
		default:
			recommendView.setFocus(true);
			break;
		}
	}

	/**
	 * Drops the focus marks of the menu and the rows before another screen opens.
	 */
	void clearFocus() {
		menuView.setFocus(false);
		recommendView.setFocus(false);
		categoryView.setFocus(false);
		playedView.setFocus(false);
	}

	/**
	 * Reloads the played games in the background; resetSelection moves the row back to its first
	 * game.
	 */
	void refreshPlayed(boolean resetSelection) {
		new MainListLoadThread(this, false, resetSelection).start();
	}

	/** Reloads all three rows. */
	void refreshAll() {
		new MainListLoadThread(this, true, true).start();
	}

	void setRecommendList(List<RecommendEntity> list) {
		List<String> names = new ArrayList<String>();
		List<String> pics = new ArrayList<String>();
		if (list != null) {
			for (RecommendEntity entity : list) {
				names.add(entity.getGame_name());
				pics.add(entity.getPic());
			}
		}
		recommendView.setmData(list, names, pics);
	}

	void setCategoryList(List<CategoryEntity> list) {
		List<String> names = new ArrayList<String>();
		List<String> pics = new ArrayList<String>();
		if (list != null) {
			for (CategoryEntity entity : list) {
				names.add(entity.getCat_name());
				pics.add(entity.getPic());
			}
		}
		categoryView.setmData(list, names, pics);
	}

	void setPlayedList(List<PlayedEntity> list, boolean resetSelection) {
		List<String> names = new ArrayList<String>();
		List<String> pics = new ArrayList<String>();
		if (list != null) {
			for (PlayedEntity entity : list) {
				names.add(entity.getGame_name());
				pics.add(entity.getPic());
			}
		}
		playedView.setmData(list, names, pics);
		if (resetSelection && !names.isEmpty()) {
			playedView.setSelection(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages can change balances, nickname or settings: show the current values again.
		if (pageIndex != PAGE_HOME && pages[pageIndex] != null && pages[pageIndex].getView() != null) {
			if (pages[pageIndex] instanceof UserCenterFragment) {
				((UserCenterFragment) pages[pageIndex]).refreshUserInfo();
			} else if (pages[pageIndex] instanceof WalletFragment) {
				((WalletFragment) pages[pageIndex]).refreshWallet();
			} else if (pages[pageIndex] instanceof SettingsFragment) {
				((SettingsFragment) pages[pageIndex]).refreshData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitDialog.isShowing() && !isFinishing()) {
				exitDialog.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pageSelectReceiver);
		unregisterReceiver(pageStateReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(toConversionReceiver);
		if (exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onReady() {
	}
}
