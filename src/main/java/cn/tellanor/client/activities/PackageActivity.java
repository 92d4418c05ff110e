package cn.tellanor.client.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.ListPopWindowAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.PackageItemEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * Item/prop package screen (extra "packid"): loads the package, lists its charge points and buys
 * one with coin or gold.
 */
public class PackageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The open package screen, so that other screens can close it.
	 */
	public static PackageActivity instance;

	private TextView packNameTv, chargePointsTv, coinBalanceTv, goldBalanceTv;
	private Button buyButton;
	private int packId;

	/** Charge point chooser, built once the package is loaded. */
	ChargeChooser chargeChooser;
	/** Written by PackageInfoResponseCallback before bindPackage runs. */
	PackageItemEntity packageItem;
	GameDialog chargeDialog;
	UserConfig userConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_package);
		userConfig = UserConfig.getInstance(this);
		packId = getIntent().getIntExtra("packid", 0);

		packNameTv = (TextView) findViewById(R.id.pack_name_tv);
		chargePointsTv = (TextView) findViewById(R.id.pack_chargepoints_tv);
		coinBalanceTv = (TextView) findViewById(R.id.pack_coin_tv);
		goldBalanceTv = (TextView) findViewById(R.id.pack_gold_tv);
		buyButton = (Button) findViewById(R.id.pack_buy_btn);
		buyButton.setOnClickListener(this);
		buyButton.setOnFocusChangeListener(new NoopFocusChangeListener(this));
		buyButton.requestFocus();

		chargeDialog = new GameDialog(this);
		refreshAccount();
		requestPackageInfo();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	private void requestPackageInfo() {
		AjaxParams params = new AjaxParams();
		params.put("m", "GameList");
		params.put("a", "package_info");
		params.put("deviceid", userConfig.getUuid());
		params.put("logintoken", userConfig.getLoginToken());
		params.put("packid", packId + "");
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new PackageInfoResponseCallback(this)).execute(new String[0]);
	}

	/**
	 * Shows the package name and its charge points, and builds the chooser over the same list.
	 */
	void bindPackage() {
		packNameTv.setText(packageItem.getPack_name());
		List<ChargePointsEntity> points = packageItem.getChargepoints();
		StringBuilder text = new StringBuilder();
		if (points != null) {
			for (ChargePointsEntity point : points) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(String.format(getString(R.string.package_chargepoint_line), point.getName(),
						priceText(point.getCoin()), priceText(point.getGold())));
			}
		}
		chargePointsTv.setText(text.toString());
		if (points != null && !points.isEmpty()) {
			chargeChooser = new ChargeChooser(this, points, new PackageChargePointClickListener(this));
		}
	}

	private String priceText(int price) {
		return price == -1 ? getString(R.string.no_price) : price + "";
	}

	/**
	 * Shows the current coin (bought + gift) and gold balances.
	 */
	void refreshAccount() {
		coinBalanceTv.setText(String.format(getString(R.string.package_coin_balance),
				userConfig.getBuyCoin() + userConfig.getGiftCoin()));
		goldBalanceTv.setText(String.format(getString(R.string.package_gold_balance), userConfig.getGold()));
	}

	/**
	 * Fills the buy dialog for one charge point; the caller shows it.
	 */
	void showChargeDialog(ChargePointsEntity cp) {
		// A charge point without a duration hides the time line (outtime -1).
		long outtime = cp.getDeadline_time_increase() > 0 ? 0 : -1;
		chargeDialog.showBuyDialog(packageItem.getPack_name(), outtime, true, cp,
				new BuyByCoinClickListener(this, cp), new BuyByGoldClickListener(this, cp));
	}

	/**
	 * Buys the charge point with coin (bought + gift, equal to the price is enough) or gold. A short
	 * balance shows the sign-in prompt and sends nothing.
	 */
	void purchase(ChargePointsEntity cp, boolean useCoin) {
		if (useCoin) {
			if (userConfig.getBuyCoin() + userConfig.getGiftCoin() < cp.getCoin()) {
				ClientUtils.showSignDialog(this, useCoin);
				return;
			}
		} else if (userConfig.getGold() < cp.getGold()) {
			ClientUtils.showSignDialog(this, useCoin);
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("m", "money");
		params.put("a", "purchase");
		params.put("logintoken", userConfig.getLoginToken());
		params.put("deviceid", userConfig.getUuid());
		params.put("chargepointid", cp.getChargepoint_id() + "");
		params.put("money", useCoin ? "coin" : "gold");
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true,
				new BuyResultCallback(this, cp)).execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pack_buy_btn:
			if (chargeChooser == null) {
				TellanorToast.makeText(this, R.string.package_no_chargepoint, Toast.LENGTH_LONG).show();
			} else {
				chargeChooser.getDialog().show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Pad B closes the screen like Back.
		if (GamePadHolder.keyMap.get(GamePadHolder.getKeyCode(event)) == 8192) {
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * A dialog listing the package's charge points; a click on a row goes to the given listener.
	 */
	static class ChargeChooser {
		private final GameDialog dialog;

		ChargeChooser(Context context, List<ChargePointsEntity> points, AdapterView.OnItemClickListener listener) {
			dialog = new GameDialog(context);
			View contentView = View.inflate(context, R.layout.layout_listpopwindow, null);
			ListView listView = (ListView) contentView.findViewById(R.id.popwindows_listview);
			listView.setAdapter(new ListPopWindowAdapter(context, points));
			listView.setOnItemClickListener(listener);
			dialog.setView(contentView);
		}

		Dialog getDialog() {
			return dialog;
		}
	}
}
