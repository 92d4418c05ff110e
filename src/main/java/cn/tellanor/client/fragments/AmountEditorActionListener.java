/*
 * Pressing the keyboard's Done action in the custom amount field clicks the fragment's recharge
 * button, so finishing input submits the same way as the button. Returning false leaves the
 * keyboard's default Done handling in place.
 */
package cn.tellanor.client.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 金额输入框编辑行为监听器
 *
 */
class AmountEditorActionListener implements TextView.OnEditorActionListener {
  
  final BonusLoadCallback owner;
  
  AmountEditorActionListener(BonusLoadCallback owner) {
    this.owner = owner;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      owner.fragment.rechargeButton.performClick();
    }
    return false;
  }
  
}
