/*
 * Shows the coin balance and a grid of sign-in days, asks the server for the sign info on open,
 * and sends a sign-in request when the player clicks the grid's today cell or the sign button.
 * Both requests go to the API url with module Client, the device id and the login token. Their
 * replies go to SignInfoResponseCallback and SignCallback, each given this activity.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.adapters.SignAdapter;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.CoinInfoView;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * Daily sign-in: a 7-day grid of gift coins; signing today (the today cell or the sign button)
 * adds that day's coins.
 */
public class SignActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	SignAdapter signAdapter;
	GridView signGrid;
	/** Days signed in a row, from the sign info. */
	int continuousDays;
	TextView signDayText;
	TextView balanceText;
	CoinInfoView coinInfoView;
	UserConfig userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		userInfo = UserConfig.getInstance(this);

		signDayText = (TextView) findViewById(R.id.sign_days_tv);
		balanceText = (TextView) findViewById(R.id.balance_tv);
		coinInfoView = (CoinInfoView) findViewById(R.id.coin_info_view);
		// The balance shown is the sum of gift coins and bought coins.
		balanceText.setText(String.format(getString(R.string.balance),
				userInfo.getGiftCoin() + userInfo.getBuyCoin()));

		signGrid = (GridView) findViewById(R.id.sign_grid);
		signAdapter = new SignAdapter(this);
		signGrid.setAdapter(signAdapter);
		// Selection (focus moving over cells) and clicks have separate listeners, and only a click
		// can sign.
		signGrid.setOnItemSelectedListener(new SignItemSelectedListener(this));
		signGrid.setOnItemClickListener(this);

		Button signBtn = (Button) findViewById(R.id.sign_btn);
		signBtn.setOnClickListener(this);
		signBtn.setOnFocusChangeListener(new SignFocusChangeListener(this));

		loadSignInfo();
	}

	private void loadSignInfo() {
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("a", "sign_info");
		params.put("deviceid", userInfo.getUuid());
		params.put("logintoken", userInfo.getLoginToken());
		// The request takes an empty argument array because all it needs is in the url and params.
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new SignInfoResponseCallback(this)).execute(new String[0]);
	}

	/** The server refuses a second sign the same day (SignCallback shows its message). */
	private void sign() {
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("a", "sign_in");
		params.put("deviceid", userInfo.getUuid());
		params.put("logintoken", userInfo.getLoginToken());
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new SignCallback(this)).execute(new String[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks on any other day's cell are ignored.
		if (position == signAdapter.getTodayPosition()) {
			sign();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the sign button is wired to this method, so it signs no matter which grid cell has
		// focus.
		sign();
	}
}
