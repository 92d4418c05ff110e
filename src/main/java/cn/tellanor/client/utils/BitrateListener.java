package cn.tellanor.client.utils;

/**
 * Told the video receive latency of each statistics update from the game server.
 */
public interface BitrateListener {
    void autoSetBitrate(int linkDelayMs);
}
