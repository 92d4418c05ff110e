/*
 * Selects one preset bonus item. It empties the custom amount field, deselects the custom item and
 * every preset, and selects the clicked preset. It then writes the summary line and sets the
 * shared RechargeFragment.goldAmount to that entry's gold.
 */
package cn.tellanor.client.fragments;

import android.view.View;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.dangbei12.R;

/**
 * 奖励条目点击监听器
 *
 */
class BonusItemClickListener implements View.OnClickListener {
  
  final BonusLoadCallback owner;
  
  final RechargeableItemLayout layout;
  
  final BonusGoldEntity entity;
  
  BonusItemClickListener(BonusLoadCallback owner, RechargeableItemLayout layout, BonusGoldEntity entity) {
    this.owner = owner;
    this.layout = layout;
    this.entity = entity;
  }
  
  @Override
  public void onClick(View v) {
    if (owner.fragment.goldInput != null) {
      owner.fragment.goldInput.setText("");
    }
    if (owner.fragment.itemLayout != null) {
      owner.fragment.itemLayout.getGiftGoldTv().setText("");
      // clearing the input selected the custom item through the watcher
      owner.fragment.itemLayout.setSelectFlag(false);
    }
    for (int i = 0; i < owner.fragment.goldButtonLayout.getChildCount(); i++) {
      RechargeableItemLayout chargeItemLayout = (RechargeableItemLayout) owner.fragment.goldButtonLayout.getChildAt(i);
      chargeItemLayout.setSelectFlag(false);
    }
    layout.setSelectFlag(true);
    
    String discountInfo = "";
    if (RechargeFragment.bonusGoldList != null && RechargeFragment.bonusGoldList.size() > 0
        && RechargeFragment.bonusGoldList.get(0).getDiscount() > 0
        && RechargeFragment.bonusGoldList.get(0).getDiscount() < 1) {
      discountInfo = String.format(owner.fragment.getString(R.string.discount_str),
                                   RechargeFragment.bonusGoldList.get(0).getDiscount() * 10);
    }
    // The summary shows the entry's gold divided by 100, so an entry of 600 gold shows 6.0, with
    // the discount text from the first list entry.
    owner.fragment.goldInfoText.setText(String.format(owner.fragment.getString(R.string.gold_result_info_str),
                                                      entity.getGold() / 100f,
                                                      discountInfo));
    // Set last because setText("") above runs AmountTextWatcher, which resets goldAmount to 0.
    // Writing it earlier would be overwritten.
    RechargeFragment.goldAmount = entity.getGold();
  }
}
