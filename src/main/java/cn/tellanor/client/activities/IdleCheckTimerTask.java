/*
 * Timer task that measures the time since the activity's last recorded input and, once the gap
 * exceeds five minutes, posts the idle dialog to the UI thread.
 */
package cn.tellanor.client.activities;

import java.util.TimerTask;

class IdleCheckTimerTask extends TimerTask {
  final GameActivity activity;

  IdleCheckTimerTask(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    long nowTime = System.currentTimeMillis();

    // mActivityTime is reset elsewhere, for example by MouseResetDismissListener. Every run that
    // finds a gap above 300000 ms posts another runnable, and that runnable skips showing a dialog
    // that is already visible.
    long totalActivityTime = nowTime - activity.mActivityTime;

    // more than five minutes without activity
    if (totalActivityTime > 300000L) {
      activity.runOnUiThread(new ShowLongTimeRunnable(this));
    }
  }
}
