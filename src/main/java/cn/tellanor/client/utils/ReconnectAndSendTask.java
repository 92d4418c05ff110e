/*
 * Started by sendCommand when the state is not CONNECTED or the socket is closed. It does a
 * blocking reconnect, then makes a fresh sendCommand call, which queues the write if the new
 * socket is connected.
 */
package cn.tellanor.client.utils;

// 重新连接socket，并且重入sendCommand
class ReconnectAndSendTask implements Runnable {
	final SocketClient client;
	final int commandType;
	final int argument;
	final int gameId;

	ReconnectAndSendTask(SocketClient client, int commandType,
			int argument, int gameId) {
		this.client = client;
		this.commandType = commandType;
		this.argument = argument;
		this.gameId = gameId;
	}

	@Override
	public void run() {
		client.reconnect();
		client.sendCommand(this.commandType, this.argument, this.gameId);

	}
}
