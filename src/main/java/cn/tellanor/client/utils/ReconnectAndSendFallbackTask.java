/*
 * Runs on its own thread when sendCommand finds no usable socket. It reconnects on this thread and
 * then calls sendCommand again, which repeats its checks with the new socket and state.
 */
package cn.tellanor.client.utils;

// 重新连接socket，并且重入sendCommand
class ReconnectAndSendFallbackTask implements Runnable {
	final SocketClient client;
	final int commandType;
	final int argument;
	final int gameId;

	ReconnectAndSendFallbackTask(SocketClient client, int commandType,
			int argument, int gameId) {
		this.client = client;
		this.commandType = commandType;
		this.argument = argument;
		this.gameId = gameId;
	}

	@Override
	public void run() {
		client.reconnect();
		client.sendCommand(this.commandType, this.argument,
				this.gameId);
	}

}
