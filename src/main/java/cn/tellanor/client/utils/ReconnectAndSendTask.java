package cn.tellanor.client.utils;

// 重新连接socket，并且重入sendCommand
class ReconnectAndSendTask implements Runnable {
	final SocketClient client;
	final int commandType;
	final int gameId;
	final int argument;

	ReconnectAndSendTask(SocketClient client, int commandType,
			int gameId, int argument) {
		this.client = client;
		this.commandType = commandType;
		this.gameId = gameId;
		this.argument = argument;
	}

	@Override
	public void run() {
		// After reconnecting, the command goes back through sendCommand, which rechecks the socket
		// and may retry again.
		client.reconnect();
		client.sendCommand(this.commandType, this.gameId, this.argument);

	}
}
