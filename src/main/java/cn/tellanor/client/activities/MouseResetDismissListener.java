/*
 * Dismiss listener. When its dialog closes, it restarts the idle clock and sends the game client a
 * mouse move to 0,0, followed by a left-button press and release.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;

import com.tellanor.clientcore.InputDev;

class MouseResetDismissListener implements DialogInterface.OnDismissListener {
  final GameActivity activity;

  MouseResetDismissListener(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // This restarts the five-minute count that IdleCheckTimerTask compares against.
    activity.mActivityTime=System.currentTimeMillis();
    activity.mGameClient.sendMouseMove(0, 0);
    // A left-button click (DOWN, then UP) is sent after a 0,0 move.
    activity.mGameClient
        .sendMouseClick(0, 0, InputDev.Mouse.KeyCode.BTN_LEFT,
            InputDev.Mouse.Action.DOWN);
    // UP must follow DOWN, or the left button would stay held on the game side.
    activity.mGameClient
        .sendMouseClick(0, 0, InputDev.Mouse.KeyCode.BTN_LEFT,
            InputDev.Mouse.Action.UP);
  }
}
