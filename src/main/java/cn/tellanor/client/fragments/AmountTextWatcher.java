/*
 * Keeps the custom-amount item in step with typing. Each text change parses the field into the
 * shared RechargeFragment.goldAmount, makes the custom item the only selected one, and updates its
 * bonus label and the fragment's summary line. Only onTextChanged does any work.
 */
package cn.tellanor.client.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.dangbei12.R;

/**
 * 金额框文本监听器
 *
 */
class AmountTextWatcher implements TextWatcher {
  
  final BonusLoadCallback owner;
  
  AmountTextWatcher(BonusLoadCallback owner) {
    this.owner = owner;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // An emptied field resets the shared amount to 0, for example after BonusItemClickListener
    // clears it.
    if (s.length() == 0) {
      RechargeFragment.goldAmount = 0;
    } else {
      // Text that is no int (such as more digits than an int holds) counts as 0, as an empty field.
      try {
        RechargeFragment.goldAmount = Integer.parseInt(s.toString());
      } catch (NumberFormatException e) {
        RechargeFragment.goldAmount = 0;
      }
    }
    // The deselect loop runs only on the first change after a preset was chosen; later keystrokes
    // find the custom item already selected and skip it.
    if (!owner.fragment.itemLayout.getSelectFlag()) {
      for (int i = 0; i < owner.fragment.goldButtonLayout.getChildCount(); i++) {
        RechargeableItemLayout itemLayout = (RechargeableItemLayout) owner.fragment.goldButtonLayout.getChildAt(i);
        itemLayout.setSelectFlag(false);
      }
      owner.fragment.itemLayout.setSelectFlag(true);
    }
    
    owner.fragment.itemLayout.getGiftGoldTv().setVisibility(View.VISIBLE);
    Logger.log("getGifGold(mRechargeableGcoin)==>" + RechargeFragment.getBonusGold(RechargeFragment.goldAmount));
    // A bonus of 0 clears the label so no figure from an earlier amount stays visible.
    if (RechargeFragment.getBonusGold(RechargeFragment.goldAmount) != 0) {
      owner.fragment.itemLayout.getGiftGoldTv().setText(String.format(owner.fragment.getActivity()
                                                                                   .getString(R.string.gold_gift_lable),
                                                                       RechargeFragment.getBonusGold(RechargeFragment.goldAmount)));
    } else {
      owner.fragment.itemLayout.getGiftGoldTv().setText("");
    }
    String discountInfo = "";
    // The discount comes from the first bonus entry alone and shows only when it lies strictly
    // between 0 and 1. A discount of 0.8 is formatted as 8.0.
    if (RechargeFragment.bonusGoldList != null && RechargeFragment.bonusGoldList.size() > 0
        && RechargeFragment.bonusGoldList.get(0).getDiscount() > 0
        && RechargeFragment.bonusGoldList.get(0).getDiscount() < 1) {
      discountInfo = String.format(owner.fragment.getString(R.string.discount_str),
                                   RechargeFragment.bonusGoldList.get(0).getDiscount() * 10);
    }
    // The amount is divided by 100 as a float for display, so typing 1500 shows 15.0.
    owner.fragment.goldInfoText.setText(String.format(owner.fragment.getString(R.string.gold_result_info_str),
                                                      RechargeFragment.goldAmount / 100f,
                                                      discountInfo));
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    
  }
  
}
