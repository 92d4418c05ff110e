/*
 * Broadcast receiver that calls setBitrateVisible on its activity for every intent it receives.
 * The intent's action and extras are never read.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BitrateVisibleReceiver extends BroadcastReceiver {
  final BaseFragmentActivity activity;

  BitrateVisibleReceiver(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.setBitrateVisible();
  }
}
