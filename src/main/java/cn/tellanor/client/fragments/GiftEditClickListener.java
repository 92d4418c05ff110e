/*
 * Clicking the custom amount item deselects every preset, selects the custom item, focuses its
 * input field and opens the soft keyboard there, so the user can type an amount for
 * AmountTextWatcher to parse.
 */
package cn.tellanor.client.fragments;

import android.view.View;

import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.view.RechargeableItemLayout;

/**
 * 金额输入框点击监听器
 *
 */
class GiftEditClickListener implements View.OnClickListener {
  
  final BonusLoadCallback owner;
  
  GiftEditClickListener(BonusLoadCallback owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View v) {
    for (int i = 0; i < owner.fragment.goldButtonLayout.getChildCount(); i++) {
      RechargeableItemLayout itemLayout = (RechargeableItemLayout) owner.fragment.goldButtonLayout.getChildAt(i);
      itemLayout.setSelectFlag(false);
    }
    owner.fragment.itemLayout.setSelectFlag(true);
    owner.fragment.itemLayout.getEditText().requestFocus();
    ClientUtils.showKeyboard(owner.fragment.getActivity(), owner.fragment.itemLayout.getEditText());
  }
  
}
