/*
 * Click listener that only dismisses the activity's gamepad dialog and changes no user settings.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DismissGamepadClickListener implements View.OnClickListener {
  final GameActivity activity;

  DismissGamepadClickListener(GameActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.mShowGamePadDialog.dismiss();
  }
}
