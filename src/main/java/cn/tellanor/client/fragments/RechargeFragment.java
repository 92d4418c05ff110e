/*
 * Recharge screen that shows the balance and account, fetches bonus tiers from the payment API,
 * and starts a payment for goldAmount through PayManager. goldAmount and bonusGoldList are static,
 * so they are shared across instances and can be read by any caller of the public getBonusGold.
 * The tier request is answered through BonusLoadCallback, and RechargeTabSwitcher is passed along
 * with the pay call. The layout is chosen by whether UserConfig reports a phone. The view is built
 * once and then reused, with only the focus restored.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.pay.PayManager;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class RechargeFragment extends Fragment implements OnClickListener {
	Button rechargeButton;
	EditText goldInput;
	LinearLayout goldButtonLayout;
	TextView goldInfoText;

	private UserConfig userInfo;
	private View rootView;
	private TextView balanceText, accountText;

	RechargeableItemLayout itemLayout;
	private final float unitPrice = 100;
	/**
	 * Static default amount, reset to 1000 each time initViews builds the view.
	 */
	public static int goldAmount = 1000;

	/**
	 * getBonusGold treats index 0 as the smallest tier and scans from the last index down, so it
	 * expects tiers in ascending gold order.
	 */
	static List<BonusGoldEntity> bonusGoldList;

	// Adds up the bonus greedily, starting with the largest tier the amount reaches
	public static int getBonusGold(int goldAmount) {
		// Worked example with tiers (100 gold, bonus 5) and (500, bonus 50), amount 1200. Two
		// units of 500 give 100 and leave 200. Two units of 100 give 10 and leave 0, which is
		// below 100 and returns 0. The total is 110.
		Logger.log("gold==>" + goldAmount);
		// The two shortcuts apply only with at least two tiers. A single tier goes straight to the
		// loop, and an empty list returns 0.
		if (bonusGoldList != null && bonusGoldList.size() > 1) {
			if (goldAmount == bonusGoldList.get(0).getGold()) {
				return bonusGoldList.get(0).getBonus_gold();
			} else if (goldAmount < bonusGoldList.get(0).getGold()) {
				// An amount below the smallest tier, including a remainder of 0, ends the
				// recursion with no bonus.
				return 0;
			}
		}
		// bonusGoldList must be non-null here; initViews sets it to an empty list before the tiers
		// are requested.
		for (int i = bonusGoldList.size() - 1; i >= 0; i--) {
			BonusGoldEntity bonusGoldEntity = bonusGoldList.get(i);
			if (goldAmount >= bonusGoldEntity.getGold()) {
				// Integer division counts how many whole units of this tier fit; the remainder is
				// passed to the next recursive call.
				int goldNum = goldAmount / bonusGoldEntity.getGold();
				int bonusGold = bonusGoldEntity.getBonus_gold() * goldNum;
				return bonusGold + getBonusGold(goldAmount - bonusGoldEntity.getGold() * goldNum);
			}
		}
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first creation inflates and initialises; later calls reuse the view and just
		// move focus back to the recharge button.
		if (rootView == null) {
			userInfo = UserConfig.getInstance(getActivity());
			if (userInfo.isPhone()) {
				rootView = View.inflate(getActivity(), R.layout.layout_rechargeable, null);
			} else {
				rootView = View.inflate(getActivity(), R.layout.layout_rechargeable_box, null);
			}
			initViews();
		} else if (rechargeButton != null) {
			rechargeButton.setFocusable(true);
			rechargeButton.requestFocus();
		}
		// The tips text is hidden on every call, for both new and reused views.
		rootView.findViewById(R.id.rechargeable_tips_tv).setVisibility(View.GONE);
		return rootView;

	}

	private void initViews() {
		goldAmount = 1000;
		// A fresh empty list, so getBonusGold returns 0 until entries are added.
		bonusGoldList = new ArrayList<BonusGoldEntity>();
		goldButtonLayout = (LinearLayout) rootView.findViewById(R.id.Gold_btn_layout);
		rechargeButton = (Button) rootView.findViewById(R.id.rechargeab_btn);
		rechargeButton.setOnClickListener(this);
		balanceText = (TextView) rootView.findViewById(R.id.balance_tv);
		balanceText.setText(String.format(getString(R.string.blance_tips), userInfo.getGold()));
		accountText = (TextView) rootView.findViewById(R.id.account_tv);
		accountText.setText(String.format(getString(R.string.account_tips), userInfo.getUserId()));

		goldInfoText = (TextView) rootView.findViewById(R.id.gold_info_tv);
		itemLayout = (RechargeableItemLayout) rootView.findViewById(R.id.custom_item_layout);

		AjaxParams params = new AjaxParams();
		params.put("m", "payment");
		params.put("a", "get_bonus_gold");
		// The bonus request is asynchronous; BonusLoadCallback receives this fragment.
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params, true, new BonusLoadCallback(this))
				.execute();

	}

	public EditText getGoldInput() {
		return goldInput;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechargeab_btn:
			// An amount of 0 blocks the payment and only shows a toast.
			if (goldAmount == 0) {
				TellanorToast.makeText(getActivity(), R.string.recharge_fail_tips1, Toast.LENGTH_LONG).show();
			} else {
				ChargePointsEntity chargePointsEntity = new ChargePointsEntity();
				chargePointsEntity.setName(String.format(getString(R.string.rechargeable_subject), goldAmount));
				chargePointsEntity.setId(-999);
				chargePointsEntity.setCoin(goldAmount);
				// The discount is taken from the first tier only and applied only when strictly
				// between 0 and 1; for example, 0.8 is applied, while 0 or 1 leaves the entity
				// without a discount.
				if (bonusGoldList != null && bonusGoldList.size() > 0) {
					BonusGoldEntity firstEntity = bonusGoldList.get(0);
					if (firstEntity.getDiscount() > 0 && firstEntity.getDiscount() < 1) {
						chargePointsEntity.setDiscount(firstEntity.getDiscount());
					}
				}
				new PayManager(getActivity()).pay(chargePointsEntity,
						new RechargeTabSwitcher(this));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// keep the view so onCreateView can reuse it
		rootView = getView();
		super.onDestroyView();
	}
}
