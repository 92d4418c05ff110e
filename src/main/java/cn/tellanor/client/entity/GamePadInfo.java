package cn.tellanor.client.entity;

import android.os.Vibrator;
import android.view.InputDevice;

/**
 * The state of one pad slot (XInput style): button mask wButtons, triggers L2/R2 (0..255), sticks
 * LX/LY/RX/RY (-32767..32767), plus how the device reports its axes (m_mode 1 = pad, 2 = wheel).
 * deviceId is -1 while the slot is free.
 */
public class GamePadInfo {

    public int wButtons;
    public int L2;
    public int R2;
    public int LX;
    public int LY;
    public int RX;
    public int RY;

    public int m_mode;
    public boolean m_dropGasBrake;
    public boolean m_brakeOnLeft;
    public boolean m_hasLTRT;
    public boolean m_hasRXRYRZ;

    /** Vendor pad handle; null for ordinary pads. */
    public BetopBfmEntity m_BetopBfmEntity;

    public int deviceId = -1;
    public String deviceName;

    public boolean isNull() {
        return deviceId == -1;
    }

    public boolean isTheDeviceID(int id) {
        return deviceId != -1 && deviceId == id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** Frees the slot and resets its state. */
    public void clear() {
        wButtons = 0;
        L2 = R2 = 0;
        LX = LY = RX = RY = 0;
        m_mode = 0;
        m_dropGasBrake = m_brakeOnLeft = m_hasLTRT = m_hasRXRYRZ = false;
        m_BetopBfmEntity = null;
        deviceId = -1;
        deviceName = null;
    }

    /** Runs the device's own vibrator, if it has one; the motor speeds are not used. */
    public void Vibrate(int ms, int low, int high) {
        InputDevice device = InputDevice.getDevice(deviceId);
        if (device == null || ms <= 0) {
            return;
        }
        Vibrator vibrator = device.getVibrator();
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }
}
