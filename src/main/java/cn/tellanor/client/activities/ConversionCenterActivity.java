/*
 * Shows the stored gold balance and sends the typed code to the API with the device id and login
 * token. ConversionCenterCallback reads the reply and works directly on the package-visible fields
 * codeEdit and userConfig, then calls showBalance again.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * Redeems a recharge card code (m=money a=card_exchange); the account's new gold balance is
 * stored and shown.
 */
public class ConversionCenterActivity extends Activity implements View.OnClickListener {

	EditText codeEdit;
	TextView balanceText;
	UserConfig userConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion_center);
		userConfig = UserConfig.getInstance(this);
		codeEdit = (EditText) findViewById(R.id.conversion_code_edit);
		balanceText = (TextView) findViewById(R.id.conversion_balance_tv);
		findViewById(R.id.conversion_submit_btn).setOnClickListener(this);
		showBalance();
		codeEdit.requestFocus();
	}

	/**
	 * Reads the balance from UserConfig on every call, so calling it after setGold shows the new
	 * value.
	 */
	void showBalance() {
		balanceText.setText(getString(R.string.wallet_gold, userConfig.getGold()));
	}

	@Override
	public void onClick(View v) {
		// The code is trimmed first, so a code made only of spaces counts as empty and no request
		// is sent.
		String code = codeEdit.getText().toString().trim();
		if ("".equals(code)) {
			TellanorToast.makeText(this, R.string.code_empty, Toast.LENGTH_LONG).show();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("m", "money");
		params.put("a", "card_exchange");
		params.put("deviceid", userConfig.getUuid());
		params.put("logintoken", userConfig.getLoginToken());
		params.put("code", code);
		// The reply arrives in ConversionCenterCallback.onResult, which holds this activity to
		// update the balance and the code field.
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new ConversionCenterCallback(this)).execute();
	}
}
