package cn.tellanor.client.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.fragments.VipFragment;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP screen opened from the user centre. Page 0 is VipFragment (privileges and expiry), page 1
 * lists the VIP options with their gold price and buys one, page 2 is shown when the VIP options
 * could not be loaded.
 */
public class BuyVipActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final int PAGE_VIP = 0;
	private static final int PAGE_BUY = 1;
	static final int PAGE_ERROR = 2;

	private VipFragment vipFragment;
	private View buyLayout;
	private View errorView;
	private ListView optionList;
	private TextView goldBalanceTv;
	private Button buyButton;
	private UserConfig userInfo;
	private int currentPage = PAGE_VIP;

	/**
	 * Options of the last vip_info reply, written by BuyVipResponseCallback.
	 */
	List<VipInfoEntity> vipInfoList;

	/**
	 * Receives the month price label and hands it to VipFragment.
	 */
	ResultCallback priceLabelCallback = new ResultCallback() {
		@Override
		public void onResult(String result) {
			vipFragment.updateVipInfo(result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_vip);
		userInfo = UserConfig.getInstance(this);
		buyLayout = findViewById(R.id.vip_buy_layout);
		errorView = findViewById(R.id.vip_error_tv);
		goldBalanceTv = (TextView) findViewById(R.id.vip_gold_balance_tv);
		optionList = (ListView) findViewById(R.id.vip_option_listview);
		optionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				optionList.setItemChecked(position, true);
				buyButton.requestFocus();
			}
		});
		buyButton = (Button) findViewById(R.id.vip_buy_btn);
		buyButton.setOnClickListener(this);

		showPage(PAGE_VIP);
		requestVipInfo();
	}

	private void requestVipInfo() {
		AjaxParams params = new AjaxParams();
		params.put("m", "money");
		params.put("a", "vip_info");
		params.put("deviceid", userInfo.getUuid());
		params.put("logintoken", userInfo.getLoginToken());
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new BuyVipResponseCallback(this)).execute(new String[0]);
	}

	/**
	 * 0 = VIP privileges (VipFragment), 1 = VIP purchase, 2 = error page. VipFragment is detached
	 * while another page shows, so coming back rebuilds its texts from UserConfig.
	 */
	public void showPage(int page) {
		currentPage = page;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (page == PAGE_VIP) {
			if (vipFragment == null) {
				vipFragment = new VipFragment();
				transaction.add(R.id.vip_fragment_layout, vipFragment);
			} else {
				transaction.attach(vipFragment);
			}
		} else if (vipFragment != null && !vipFragment.isDetached()) {
			transaction.detach(vipFragment);
		}
		transaction.commit();

		buyLayout.setVisibility(page == PAGE_BUY ? View.VISIBLE : View.GONE);
		errorView.setVisibility(page == PAGE_ERROR ? View.VISIBLE : View.GONE);
		if (page == PAGE_BUY) {
			bindOptions();
		} else if (page == PAGE_VIP) {
			getSupportFragmentManager().executePendingTransactions();
			View vipButton = findViewById(R.id.buy_vip_btn);
			if (vipButton != null) {
				vipButton.requestFocus();
			}
		}
	}

	/**
	 * Fills the purchase page: one row per VIP option ("days - gold"), the first one checked.
	 */
	private void bindOptions() {
		goldBalanceTv.setText(String.format(getString(R.string.vip_gold_balance), userInfo.getGold()));
		List<String> labels = new ArrayList<String>();
		if (vipInfoList != null) {
			for (VipInfoEntity entity : vipInfoList) {
				labels.add(String.format(getString(R.string.vip_option_item),
						(int) (entity.getDeadline_time_increase() / (24 * 60 * 60)), entity.getGold()));
			}
		}
		optionList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_vip_option, labels));
		if (!labels.isEmpty()) {
			optionList.setItemChecked(0, true);
			optionList.requestFocus();
		} else {
			buyButton.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_buy_btn:
			if (vipInfoList == null || vipInfoList.isEmpty()) {
				TellanorToast.makeText(this, R.string.vip_no_option, Toast.LENGTH_SHORT).show();
				return;
			}
			int position = optionList.getCheckedItemPosition();
			if (position < 0 || position >= vipInfoList.size()) {
				position = 0;
			}
			buyVip(vipInfoList.get(position));
			break;
		default:
			break;
		}
	}

	/**
	 * GET m=money a=buy_vip with the option's duration (seconds); the reply's account
	 * carries the new gold and VIP state.
	 */
	private void buyVip(VipInfoEntity entity) {
		AjaxParams params = new AjaxParams();
		params.put("m", "money");
		params.put("a", "buy_vip");
		params.put("deviceid", userInfo.getUuid());
		params.put("logintoken", userInfo.getLoginToken());
		params.put("deadline_time_increase", entity.getDeadline_time_increase() + "");
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new BuyVipResultCallback()).execute(new String[0]);
	}

	/** Reads the buy_vip reply: copies the account into UserConfig and goes back to page 0. */
	private class BuyVipResultCallback implements ResultCallback {
		@Override
		public void onResult(String result) {
			if (result == null || "".equals(result) || "null".equals(result)) {
				new ErrorDialog(BuyVipActivity.this, 998);
				return;
			}
			try {
				JSONObject data = new JSONObject(result);
				int ret = data.getInt("ret");
				if (ret == 0) {
					JSONObject account = data.getJSONObject("account");
					userInfo.setGold(account.getInt("gold"));
					userInfo.setVipLevel(account.getInt("vip_level"));
					userInfo.setVipValidTime(account.getLong("vip_valid_time"));
					userInfo.setVipExpire(account.getInt("is_vip_expire") == 1);
					TellanorToast.makeText(BuyVipActivity.this, R.string.buy_success, Toast.LENGTH_LONG).show();
					showPage(PAGE_VIP);
				} else {
					TellanorToast.makeText(BuyVipActivity.this, data.getString("msg"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				new ErrorDialog(BuyVipActivity.this, 997);
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isBackKey(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back (or pad B) on the purchase page returns to page 0; on the other pages it closes the
	 * screen.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isBackKey(event)) {
			if (currentPage == PAGE_BUY) {
				showPage(PAGE_VIP);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean isBackKey(KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| GamePadHolder.keyMap.get(GamePadHolder.getKeyCode(event)) == 8192;
	}

	@Override
	public void onReady() {

	}
}
