/*
 * Selecting the recharge tab asks the hosting RechargeableActivity to show its page 1. The cast
 * requires the fragment to be attached to that activity.
 */
package cn.tellanor.client.fragments;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.listeners.TabSelectListener;

/**
 * 充值tab显示支付方式
 *
 */
class RechargeTabSwitcher implements TabSelectListener {
  
  final RechargeFragment fragment;
  
  RechargeTabSwitcher(RechargeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onTabSelected() {
    ((RechargeableActivity) fragment.getActivity()).showPage(1);
  }
}
