package cn.tellanor.client.utils;

// 重新连接socket，并且重入sendCommand
class ReconnectAndSendFallbackTask implements Runnable {
	final SocketClient client;
	final int commandType;
	final int gameId;
	final int argument;

	ReconnectAndSendFallbackTask(SocketClient client, int commandType,
			int gameId, int argument) {
		this.client = client;
		this.commandType = commandType;
		this.gameId = gameId;
		this.argument = argument;
	}

	@Override
	public void run() {
		// Same as the other reconnect path: reconnect, then re-enter sendCommand, which may
		// schedule further attempts.
		client.reconnect();
		client.sendCommand(this.commandType, this.gameId,
				this.argument);
	}

}
