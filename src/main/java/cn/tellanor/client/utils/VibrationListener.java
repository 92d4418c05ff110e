package cn.tellanor.client.utils;

/**
 * Told when the game asks a pad to vibrate; speeds run 0..65535.
 */
public interface VibrationListener {
    void Vibration(int playerIndex, int lowSpeed, int highSpeed);
}
