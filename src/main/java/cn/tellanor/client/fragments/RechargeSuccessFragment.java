/*
 * Shows the recharge result: a line with the user's id and nickname, a line with the recharged
 * amount and its bonus, and a line with the current gold balance. A back button finishes the host
 * activity. The amount comes from the static RechargeFragment.goldAmount set on the recharge
 * screen, and all texts are filled again each time the view is created.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * 充值 -- 充值成功
 */
public class RechargeSuccessFragment extends Fragment implements View.OnClickListener {
  
  private View rootView;
  
  private Button backBtn;
  
  private UserConfig userInfo;
  
  private TextView tipsTv1;
  
  private TextView tipsTv2;
  
  private TextView tipsTv3;
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_btn:
      getActivity().finish();
      break;
    
    default:
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout and the first text view are created only once; the other views are looked up
    // again on every call.
    if (rootView == null) {
      rootView = View.inflate(getActivity(), R.layout.layout_rechargeable_success, null);
      tipsTv1 = (TextView) rootView.findViewById(R.id.recharge_success_tips1_tv);
    }
    userInfo = UserConfig.getInstance(getActivity());
    tipsTv1.setText(String.format(getString(R.string.recharge_success_tips1), userInfo.getUserId(), userInfo.getNickname()));
    tipsTv2 = (TextView) rootView.findViewById(R.id.recharge_success_tips2_tv);
    // The bonus is worked out from the shared amount. When goldAmount is 500 and its bonus is 0,
    // the line shows only the price_gold text with no bracketed bonus part.
    int bonusGold = RechargeFragment.getBonusGold(RechargeFragment.goldAmount);
    String goldStr = String.format(getString(R.string.price_gold), RechargeFragment.goldAmount);
    if (bonusGold != 0) {
      String giftGoldStr = String.format(getString(R.string.gold_gift_lable), bonusGold);
      // The amounts are wrapped in a font-colour tag so Html.fromHtml shows them in yellow after
      // the plain resource text.
      tipsTv2.setText(Html.fromHtml(getString(R.string.recharge_success_tips2) + "<font color=#f7e131>" + goldStr + " ("
          + giftGoldStr + ")</font>"));
    } else {
      tipsTv2.setText(Html.fromHtml(getString(R.string.recharge_success_tips2) + "<font color=#f7e131>" + goldStr
          + "</font>"));
    }
    tipsTv3 = (TextView) rootView.findViewById(R.id.recharge_success_tips3_tv);
    tipsTv3.setText(Html.fromHtml(getString(R.string.recharge_success_tips3) + "<font color=#f7e131>" + userInfo.getGold() + "</font>"));
    backBtn = (Button) rootView.findViewById(R.id.back_btn);
    backBtn.setOnClickListener(this);
    // Making the back button focusable and requesting focus lets a remote or D-pad start on it.
    backBtn.setFocusable(true);
    backBtn.requestFocus();
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    rootView = getView();
    super.onDestroyView();
  }
}
