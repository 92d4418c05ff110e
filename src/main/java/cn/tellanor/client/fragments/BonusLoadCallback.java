/*
 * Handles the reply that lists the bonus options. On ret 0 it parses the "bonus" array into the
 * shared RechargeFragment.bonusGoldList and rebuilds the preset item views, each with a
 * BonusItemClickListener. It preselects the first preset and takes its gold as the amount, then
 * wires the custom-amount item with the editor, text-watcher and click listeners. Those listeners
 * reach the fragment through this callback's fragment field. Replies that are empty or "null" show
 * error 998, JSON that can't be read shows 997, and any other ret shows the server's msg.
 */
package cn.tellanor.client.fragments;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励数量加载回调
 *
 */
class BonusLoadCallback implements ResultCallback {
  
  final RechargeFragment fragment;
  
  BonusLoadCallback(RechargeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onResult(String result) {
    if (result == null || "".equals(result) || "null".equals(result)) {
      new ErrorDialog(fragment.getActivity(), 998);
      return;
    }
    try {
      JSONObject obj = new JSONObject(result);
      int ret = obj.getInt("ret");
      switch (ret) {
      case 0:
        // The parsed list is static and is read later by AmountTextWatcher and
        // BonusItemClickListener for the discount text.
        RechargeFragment.bonusGoldList = JSON.parseArray(obj.getJSONArray("bonus").toString(),
                                                                                BonusGoldEntity.class);
        // Old items are removed first so a repeated reply doesn't add the presets twice.
        fragment.goldButtonLayout.removeAllViews();
        for (int i = 0; i < RechargeFragment.bonusGoldList.size(); i++) {
          BonusGoldEntity bonus = RechargeFragment.bonusGoldList.get(i);
          RechargeableItemLayout itemLayout = new RechargeableItemLayout(fragment.getActivity());
          itemLayout.setData(bonus);
          itemLayout.setTag(bonus);
          itemLayout.getItemRootLayout().setClickable(true);
          itemLayout.getItemRootLayout().setOnClickListener(new BonusItemClickListener(this, itemLayout, bonus));
          fragment.goldButtonLayout.addView(itemLayout);
          // The first entry becomes the focused, selected default, and its gold becomes the
          // starting amount. An empty array creates no items and leaves goldAmount and the summary
          // as they were.
          if (i == 0) {
            RechargeFragment.goldAmount = bonus.getGold();
            itemLayout.requestFocus();
            itemLayout.setSelectFlag(true);
            String discountInfo = "";
            if (RechargeFragment.bonusGoldList != null && RechargeFragment.bonusGoldList.size() > 0
                && RechargeFragment.bonusGoldList.get(0).getDiscount() > 0
                && RechargeFragment.bonusGoldList.get(0).getDiscount() < 1) {
              discountInfo = String.format(fragment.getString(R.string.discount_str),
                                           RechargeFragment.bonusGoldList.get(0).getDiscount() * 10);
            }
            fragment.goldInfoText.setText(String.format(fragment.getString(R.string.gold_result_info_str),
                                                        bonus.getGold() / 100f,
                                                        discountInfo));
          }
        }
        // The custom item is wired only when the fragment already has one, after the preset loop.
        // goldInput is taken from it here, so BonusItemClickListener has a field to clear.
        if (fragment.itemLayout != null) {
          fragment.goldInput = fragment.itemLayout.getEditText();
          fragment.goldInput.setOnEditorActionListener(new AmountEditorActionListener(this));
          fragment.itemLayout.setData(new AmountTextWatcher(this));
          fragment.itemLayout.getItemRootLayout().setOnClickListener(new GiftEditClickListener(this));
        }
        break;
      default:
        new ErrorDialog(fragment.getActivity(), ret, obj.getString("msg"));
        break;
      }
    } catch (JSONException e) {
      new ErrorDialog(fragment.getActivity(), 997);
      e.printStackTrace();
    }
  }
  
}
