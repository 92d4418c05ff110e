/*
 * Dialog key listener that closes the idle dialog on any key event, down or up. It returns false,
 * so the dialog's default key handling still runs.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LongTimeKeyListener implements DialogInterface.OnKeyListener {
  final GameActivity activity;

  LongTimeKeyListener(GameActivity activity) {
    this.activity = activity;
  }
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if(activity.mLongTimeDialog.isShowing()){
      activity.mLongTimeDialog.dismiss();
    }
    return false;
  }
}
