/*
 * UI-thread runnable posted by IdleCheckTimerTask. It shows the idle dialog only if it isn't
 * showing and the activity isn't finishing, so repeated ticks never stack dialogs.
 */
package cn.tellanor.client.activities;

class ShowLongTimeRunnable implements Runnable{
  final IdleCheckTimerTask task;

  ShowLongTimeRunnable(IdleCheckTimerTask task) {
    this.task = task;
  }
  public void run() {
    if (!task.activity.mLongTimeDialog.isShowing()
        && !task.activity.isFinishing()) {
      task.activity.mLongTimeDialog.show();
    }
  }
}
