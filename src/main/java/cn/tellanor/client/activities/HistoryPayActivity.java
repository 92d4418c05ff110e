package cn.tellanor.client.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.fragments.PayHistoryFragment;
import cn.tellanor.dangbei12.R;

/**
 * Payment history with three tabs: coin (type 1), card (type 2) and RMB recharge (type 3). Each
 * tab is its own PayHistoryFragment; a tab loads its first page when it is first shown. Page up /
 * page down (or LB / RB) go to the previous / next page of the current tab.
 */
public class HistoryPayActivity extends BaseFragmentActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	private final PayHistoryFragment[] fragments = new PayHistoryFragment[3];
	private TextView[] tabs;
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_pay);
		tabs = new TextView[] { (TextView) findViewById(R.id.history_coin_tab),
				(TextView) findViewById(R.id.history_card_tab), (TextView) findViewById(R.id.history_rmb_tab) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
			tab.setOnFocusChangeListener(this);
		}

		// All three stay added (shown or hidden), so each keeps its list and page.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = new PayHistoryFragment();
			transaction.add(R.id.history_content_layout, fragments[i]);
			transaction.hide(fragments[i]);
		}
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();

		selectTab(0);
		tabs[0].requestFocus();
	}

	private void selectTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		transaction.show(fragments[index]);
		transaction.commit();
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.rechargeable_blue_color : R.color.White));
		}
		// Only the first call per fragment loads (types 1, 2, 3).
		fragments[index].startLoading(index + 1, this);
	}

	private int tabIndex(View v) {
		switch (v.getId()) {
		case R.id.history_coin_tab:
			return 0;
		case R.id.history_card_tab:
			return 1;
		case R.id.history_rmb_tab:
			return 2;
		default:
			return -1;
		}
	}

	@Override
	public void onClick(View v) {
		int index = tabIndex(v);
		if (index >= 0) {
			selectTab(index);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int index = tabIndex(v);
		if (hasFocus && index >= 0) {
			selectTab(index);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int cmdFlag = GamePadHolder.keyMap.get(GamePadHolder.getKeyCode(event));
		if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || cmdFlag == 512) {
			fragments[currentTab].changePage(this, true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_PAGE_UP || cmdFlag == 256) {
			fragments[currentTab].changePage(this, false);
			return true;
		} else if (cmdFlag == 8192) {
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReady() {

	}
}
