/*
 * Receives gamepad broadcasts and sends each one on to the activity's handlers. A key broadcast
 * calls the matching down or up callback, chosen by its key code and action. A joystick broadcast
 * passes angle, power and direction to the left or right stick listener. All broadcasts are
 * dropped while the activity's isPause flag is set.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.tellanor.client.utils.Logger;

class GamepadEventReceiver extends BroadcastReceiver {

    final GameBaseActivity activity;

    GamepadEventReceiver(GameBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events that arrive while paused are lost, not queued, so a release sent during a pause
        // never reaches the handlers.
        if (!activity.isPause) {
            // A broadcast without is_joystick is treated as a key event.
            boolean is_joystick = intent.getBooleanExtra("is_joystick", false);
            // A missing gamepad_index means pad 0.
            int gamepad_id = intent.getIntExtra("gamepad_index", 0);
            Logger.log("收到广播。。。。" + is_joystick);
            if (!is_joystick) {
                // A missing keycode gives -1, which matches no case and is ignored.
                int keycode = intent.getIntExtra("keycode", -1);
                int keyaction = intent.getIntExtra("keyaction", -1);
                // Only ACTION_DOWN counts as a press; any other value, including -1 when keyaction
                // is missing, is handled as a release. For example, keycode BUTTON_A with no
                // keyaction calls onAUp.
                if (keyaction == KeyEvent.ACTION_DOWN) {
                    // Each face, d-pad, shoulder and trigger key code calls its press handler with
                    // the pad index.
                    switch (keycode) {
                        case KeyEvent.KEYCODE_BUTTON_A:
                            activity.onADown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_B:
                            activity.onBDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_X:
                            activity.onXDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_Y:
                            activity.onYDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_START:
                            activity.onStartDown(gamepad_id);
                            break;
                        // SELECT is delivered to the Back handler.
                        case KeyEvent.KEYCODE_BUTTON_SELECT:
                            activity.onBackDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            activity.onDpadDownDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            activity.onDpadUpDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            activity.onDpadLeftDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            activity.onDpadRightDown(gamepad_id);
                            break;
                        // L1 and R1 go to the Lb and Rb handlers.
                        case KeyEvent.KEYCODE_BUTTON_L1:
                            activity.onLbDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_R1:
                            activity.onRbDown(gamepad_id);
                            break;
                        // L2 and R2 go to the Lt and Rt handlers.
                        case KeyEvent.KEYCODE_BUTTON_L2:
                            activity.onLtDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_R2:
                            activity.onRtDown(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_THUMBL:
                            // A thumbstick click goes to the stick listener as onBarClick(ACTION_DOWN) for
                            // press and onBarClick(ACTION_UP) for release. With no listener, the click is
                            // dropped.
                            if (activity.LeftJoyStickListener(gamepad_id) != null) {
                                activity.LeftJoyStickListener(gamepad_id).onBarClick(KeyEvent.ACTION_DOWN);
                            }
                            break;
                        case KeyEvent.KEYCODE_BUTTON_THUMBR:
                            // The right thumb click follows the same rule as the left one above.
                            if (activity.RightJoyStickListener(gamepad_id) != null) {
                                activity.RightJoyStickListener(gamepad_id).onBarClick(KeyEvent.ACTION_DOWN);
                            }
                            break;
                        // Any other key code is ignored.
                        default:
                            break;
                    }
                } else {
                    // The release switch mirrors the press switch case by case, so both must be
                    // changed together.
                    switch (keycode) {
                        case KeyEvent.KEYCODE_BUTTON_A:
                            activity.onAUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_B:
                            activity.onBUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_X:
                            activity.onXUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_Y:
                            activity.onYUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_START:
                            activity.onStartUp(gamepad_id);
                            break;
                        // SELECT release goes to the Back release handler.
                        case KeyEvent.KEYCODE_BUTTON_SELECT:
                            activity.onBackUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            activity.onDpadDownUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            activity.onDpadUpUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            activity.onDpadLeftUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            activity.onDpadRightUp(gamepad_id);
                            break;
                        // L1 and R1 releases go to the Lb and Rb handlers.
                        case KeyEvent.KEYCODE_BUTTON_L1:
                            activity.onLbUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_R1:
                            activity.onRbUp(gamepad_id);
                            break;
                        // L2 and R2 releases go to the Lt and Rt handlers.
                        case KeyEvent.KEYCODE_BUTTON_L2:
                            activity.onLtUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_R2:
                            activity.onRtUp(gamepad_id);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_THUMBL:
                            if (activity.LeftJoyStickListener(gamepad_id) != null) {
                                activity.LeftJoyStickListener(gamepad_id).onBarClick(KeyEvent.ACTION_UP);
                            }
                            break;
                        case KeyEvent.KEYCODE_BUTTON_THUMBR:
                            if (activity.RightJoyStickListener(gamepad_id) != null) {
                                activity.RightJoyStickListener(gamepad_id).onBarClick(KeyEvent.ACTION_UP);
                            }
                            break;
                        // Any other key code is ignored.
                        default:
                            break;
                    }
                }
            } else {
                //手柄位置变化
                boolean is_left_joystick = intent.getBooleanExtra("is_left_joystick", false);
                // Missing stick values default to 0.
                int angle = intent.getIntExtra("joystick_angle", 0);
                int power = intent.getIntExtra("joystick_power", 0);
                int direction = intent.getIntExtra("joystick_direction", 0);
                // A missing is_left_joystick is treated as the right stick.
                if (is_left_joystick) {
                    // With no listener for that pad, the movement is dropped and nothing is
                    // logged.
                    if (activity.LeftJoyStickListener(gamepad_id) != null) {
                        activity.LeftJoyStickListener(gamepad_id).onValueChanged(angle, power, direction);
                        Logger.log("左摇杆---" + angle + "--" + power + "---" + direction);
                    }
                } else {
                    // The right stick uses the same null check as the left one.
                    if (activity.RightJoyStickListener(gamepad_id) != null) {
                        activity.RightJoyStickListener(gamepad_id).onValueChanged(angle, power, direction);
                        Logger.log("右摇杆---" + angle + "--" + power + "---" + direction);
                    }
                }

            }

        }
    }
}
