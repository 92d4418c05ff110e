/*
 * Click listener that dismisses the long-time dialog, the one IdleCheckTimerTask shows after five
 * idle minutes.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DismissLongTimeClickListener implements View.OnClickListener {
  final GameActivity activity;

  DismissLongTimeClickListener(GameActivity activity) {
    this.activity = activity;
  }
  public void onClick(View v) {
    activity.mLongTimeDialog.dismiss();
  }
}
