/*
 * Lists the saves of one game that can be bought, and buys them. onCreateView builds the list once
 * and calls loadSaveList, whose SaleListCallback replaces saveList and hands it to the adapter.
 * Tapping a row opens a GameDialog whose coin and gold listeners call purchaseSave;
 * PurchaseResultCallback then reloads the list and updates the account in userManager.
 * userManager, adapter, dialog and saveList are package-visible because those helper classes read
 * or replace them.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import cn.tellanor.client.adapters.BuyGameSaveAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 游戏存档市场
 */
@SuppressLint("ValidFragment")
public class GameSaveMarketFragment extends Fragment implements
		OnItemClickListener {

	/**
	 * Set in onCreateView; every request and balance check reads it, so loadSaveList and
	 * purchaseSave must not run before that.
	 */
	UserConfig userManager;
	private View rootView;
	private ListView listView;
	BuyGameSaveAdapter adapter;
	private String gameId;

	private HttpTask httpTask;
	/**
	 * Rebuilt on each row click; the purchase listeners dismiss whichever dialog is current.
	 */
	GameDialog dialog;
	/**
	 * Starts empty and is replaced, not filled, by SaleListCallback; onItemClick indexes it with
	 * adapter positions.
	 */
	List<GameSaveEntity> saveList;

	public GameSaveMarketFragment(String gameId) {
		this.gameId = gameId;
		saveList = new ArrayList<GameSaveEntity>();
	}

	/**
	 * 加载可买存档
	 */
	final void loadSaveList() {
		AjaxParams params = new AjaxParams();
		params.put("a", "sale_list");
		params.put("m", "GameSave");
		params.put("deviceid", userManager.getUuid());
		params.put("logintoken", userManager.getLoginToken());
		params.put("gameid", gameId);
		httpTask = new HttpTask(getActivity(), ConStantUrl.getInstance(
				getActivity()).getApiUrl(), params, true, new SaleListCallback(this));
		httpTask.execute(new String[0]);
	}

	/**
	 * 购买存档
	 */
	final void purchaseSave(GameSaveEntity entity, boolean isCoinBuy) {
		// Spendable coins are bought plus gift coins: 40 + 10 = 50 against a price of 60 opens the
		// sign dialog and sends no request.
		int totalCoin = userManager.getBuyCoin() + userManager.getGiftCoin();
		if (entity == null || entity.getId() == null) {
			return;
		}
		// A save already bought (bought == 1) only shows a toast and sends nothing.
		if (entity.getBought() == 1) {
			TellanorToast.makeText(getActivity(),R.string.bought_exist, Toast.LENGTH_LONG).show();
		} else {
			if (isCoinBuy) {
				if (totalCoin < entity.getCoin()) {
					ClientUtils.showSignDialog(getActivity(),isCoinBuy);
					return;
				}
			} else {
				if (userManager.getGold() < entity.getGold()) {
					ClientUtils.showSignDialog(getActivity(),isCoinBuy);
					return;
				}
			}
			AjaxParams params = new AjaxParams();
			params.put("a", "purchase");
			params.put("m", "money");
			params.put("logintoken", userManager.getLoginToken());
			params.put("deviceid", userManager.getUuid());
			// Sends the charge point id, not the save id; the money field picks coin or gold
			// pricing.
			params.put("chargepointid", entity.getChargepoint_id() + "");
			params.put("money", isCoinBuy ? "coin" : "gold");
			new HttpTask(getActivity(), ConStantUrl.getInstance(
					getActivity()).getApiUrl(), params, true,
					new PurchaseResultCallback(this)).execute(new String[0]);
		}
	}	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and the first list load happen once per instance; later calls return the cached
		// view.
		if (rootView == null) {
			userManager = UserConfig.getInstance(getActivity());
			rootView = View.inflate(getActivity(),
					R.layout.layout_save_market, null);
			listView = (ListView) rootView.findViewById(R.id.save_market_lv);
			adapter = new BuyGameSaveAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// 获取存档市场数据
			loadSaveList();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final GameSaveEntity entity = saveList.get(position);
		// Id -1 is the placeholder row SaleListCallback adds for an empty list, so the click shows
		// a toast instead of a dialog.
		if (entity.getId() != -1) {
			dialog = new GameDialog(getActivity());
			ChargePointsEntity buyInfo = new ChargePointsEntity();
			buyInfo.setCoin(entity.getCoin());
			buyInfo.setGold(entity.getGold());
			dialog.showBuyDialog(entity.getName_for_user(), -1L, false, buyInfo,
					new CoinPurchaseClickListener(this, entity), new GoldPurchaseClickListener(this, entity));
			dialog.show();
		} else {
			TellanorToast.makeText(getActivity(), R.string.can_buy_serial_isempty,
					Toast.LENGTH_LONG).show();
		}
	}
}
