package cn.tellanor.client.utils;

/**
 * Listener for socket disconnect event.
 */
public interface DisconnectListener {
    /**
     * Called by disconnect() only if the socket was connected, before its streams close.
     */
    void onDisconnected();
}
