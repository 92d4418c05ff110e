/*
 * Writes one keyboard-string frame, type 1, on a thread of its own, and only prints errors.
 * sendString checks that the stream exists before starting it. For example, gameId 7 and text abc
 * give the fixed tag followed by 7#1#abc.
 */
package cn.tellanor.client.utils;

import java.io.IOException;

class SendStringThread extends Thread {
	final SocketClient client;
	final int gameId;
	final String text;

	SendStringThread(SocketClient client, int gameId,
			String text) {
		this.client = client;
		this.gameId = gameId;
		this.text = text;
	}

	@Override
	public void run() {
		/**
		 * 消息格式:gloudgame@gameid#msgtype#msgcont 
		 * gloudgame@:标识，包名 gameid:游戏id号 msgtype:消息类型,0：json(默认), 1：strinput(键盘的输入) 
		 * msgcont：消息内容，可选
		 */
		try {
			SocketClient.outputStream.writeUTF("gloudgame@" + gameId + "#1#" + this.text);
			SocketClient.outputStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
