/*
 * Turns on-screen gamepad presses and releases into commands on the activity's gamePadClient, each
 * sent as an Android key code with 0 for press or 1 for release. Presses first check the
 * connection and, if it is down, start a reconnect instead of sending; releases send without that
 * check. Joystick callbacks are handed to separate left and right listener objects.
 */
package cn.tellanor.client.activities;

import android.util.Log;
import android.view.KeyEvent;

import cn.tellanor.client.view.GamePadView.GamePadKeyListener;
import cn.tellanor.client.view.JoystickView.OnJoystickMoveListener;

class GameHandleKeyListener implements GamePadKeyListener {

    final GameHandleActivity activity;

    GameHandleKeyListener(GameHandleActivity activity) {
        this.activity = activity;
    }

    /**
     * A new listener is made on every call, and the pad index is not used.
     */
    @Override
    public OnJoystickMoveListener LeftJoyStickListener(int index) {
        return new LeftJoystickMoveListener(this);
    }

    @Override
    public OnJoystickMoveListener RightJoyStickListener(int index) {
        return new RightJoystickMoveListener(this);
    }

    /**
     * When not connected, this press is dropped and a GamePadConnectRunnable is started on a fresh
     * thread.
     */
    @Override
    public void onADown(int index) {
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_A, 0, 0);
            Log.e("onADown", "onADown");
        } else {
            new Thread(new
                               GamePadConnectRunnable(this)).start();
        }
    }

    /**
     * A release is always sent, even if the press before it was dropped for a lost connection.
     */
    @Override
    public void onAUp(int index) {
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_A, 1, 0);
        Log.e("onAUp", "onAUp");
    }

    @Override
    public void onBDown(int index) {
        // Unlike A, a lost connection here is handled by calling connectGamePad on the caller's
        // thread.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_B, 0, 0);
            Log.e("onBDown", "onBDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onBUp(int index) {
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_B, 1, 0);
        Log.e("onBUp", "onBUp");
    }

    @Override
    public void onBackDown(int index) {
        // The Back button is sent as the SELECT key code.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_SELECT, 0, 0);
            Log.e("onBackDown", "onBackDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onBackUp(int index) {
        // SELECT release pairs with the Back press above.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_SELECT, 1, 0);
        Log.e("onBackUp", "onBackUp");
    }

    @Override
    public void onDpadDownDown(int index) {
        // The four d-pad presses follow the same send-or-reconnect pattern with their DPAD key
        // codes.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_DOWN, 0, 0);
            Log.e("onDpadDownDown", "onDpadDownDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onDpadDownUp(int index) {
        // The third argument to sendCommand is 0 for every button.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_DOWN, 1, 0);
        Log.e("onDpadDownUp", "onDpadDownUp");
    }

    @Override
    public void onDpadLeftDown(int index) {
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_LEFT, 0, 0);
            Log.e("onDpadLeftDown", "onDpadLeftDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onDpadLeftUp(int index) {
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_LEFT, 1, 0);
        Log.e("onDpadLeftUp", "onDpadLeftUp");
    }

    @Override
    public void onDpadRightDown(int index) {
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_RIGHT, 0, 0);
            Log.e("onDpadRightDown", "onDpadRightDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onDpadRightUp(int index) {
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_RIGHT, 1, 0);
        Log.e("onDpadRightUp", "onDpadRightUp");
    }

    @Override
    public void onDpadUpDown(int index) {
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_UP, 0, 0);
            Log.e("onDpadUpDown", "onDpadUpDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onDpadUpUp(int index) {
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_DPAD_UP, 1, 0);
        Log.e("onDpadUpUp", "onDpadUpUp");
    }

    /**
     * Lb maps to L1, Lt to L2, Rb to R1 and Rt to R2.
     */
    @Override
    public void onLbDown(int index) {
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_L1, 0, 0);
            Log.e("onLbDown", "onLbDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onLbUp(int index) {
        // L1 release matches the Lb press.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_L1, 1, 0);
        Log.e("onLbUp", "onLbUp");
    }

    @Override
    public void onLtDown(int index) {
        // Lt press sends L2.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_L2, 0, 0);
            Log.e("onLtDown", "onLtDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onLtUp(int index) {
        // L2 release matches the Lt press.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_L2, 1, 0);
        Log.e("onLtUp", "onLtUp");
    }

    @Override
    public void onRbDown(int index) {
        // Rb press sends R1.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_R1, 0, 0);
            Log.e("onRbDown", "onRbDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onRbUp(int index) {
        // R1 release matches the Rb press.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_R1, 1, 0);
        Log.e("onRbUp", "onRbUp");
    }

    @Override
    public void onRtUp(int index) {
        // R2 release is declared before its press; the order of these methods does not matter.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_R2, 1, 0);
        Log.e("onRtUp", "onRtUp");
    }

    @Override
    public void onRtDown(int index) {
        // Rt press sends R2.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_R2, 0, 0);
            Log.e("onRtDown", "onRtDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onStartDown(int index) {
        // Start press sends the START key code.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_START, 0, 0);
            Log.e("onStartDown", "onStartDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onStartUp(int index) {
        // START release pairs with the press above.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_START, 1, 0);
        Log.e("onStartUp", "onStartUp");
    }

    /**
     * Switching away ends the activity instead of sending a command.
     */
    @Override
    public void onSwitch() {
        activity.finish();
    }

    @Override
    public void onXDown(int index) {
        // X press follows the same send-or-reconnect pattern.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_X, 0, 0);
            Log.e("onXDown", "onXDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onXUp(int index) {
        // X release is sent without a connection check.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_X, 1, 0);
        Log.e("onXUp", "onXUp");
    }

    @Override
    public void onYDown(int index) {
        // Y press follows the same send-or-reconnect pattern.
        if (activity.gamePadClient.isConnected() && activity.gamePadClient != null) {
            activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_Y, 0, 0);
            Log.e("onYDown", "onYDown");
        } else {
            activity.connectGamePad();
        }
    }

    @Override
    public void onYUp(int index) {
        // Y release is sent without a connection check.
        activity.gamePadClient.sendCommand(KeyEvent.KEYCODE_BUTTON_Y, 1, 0);
        Log.e("onYUp", "onYUp");
    }

}
