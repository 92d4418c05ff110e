/*
 * Two states that SocketClient and its tasks set and test.
 */
package cn.tellanor.client.utils;

public enum ConnectionState {
	/**
	 * 两种状态.
	 */
	DISCONNECTED,CONNECTED
}
