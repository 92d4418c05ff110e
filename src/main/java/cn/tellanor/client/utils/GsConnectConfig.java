package cn.tellanor.client.utils;

import com.tellanor.clientcore.GsConnect;

/**
 * What the game server connection needs, filled from the queue server's NOTIFY_CONNECT_GS.
 * params is the very object GameClient.description points at, so StartGameThread starts the
 * game server with the address, ports and token written here.
 */
public class GsConnectConfig {
    public static GsConnect.Description params = GameClient.description;
    public static int gsId;
}
