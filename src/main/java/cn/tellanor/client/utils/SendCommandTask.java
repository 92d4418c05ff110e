/*
 * Writes one command frame to SocketClient's shared static output stream on an executor thread. It
 * first creates that stream from the client's socket if none exists yet.
 */
package cn.tellanor.client.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

class SendCommandTask implements Runnable {
	final SocketClient client;
	final int commandType;
	final int gameId;
	final int argument;

	/**
	 * Takes gameId before argument, the reverse of sendCommand's order, and sendCommand swaps them
	 * when it builds this task.
	 */
	SendCommandTask(SocketClient client, int commandType,
			int gameId, int argument) {
		this.client = client;
		this.commandType = commandType;
		this.gameId = gameId;
		this.argument = argument;
	}

	@Override
	public void run() {
	/**
	 * 消息格式:gloudgame@gameid#msgtype#msgid#msgcont 
	 * gloudgame@:标识，包名 gameid:游戏id号 msgtype:消息类型,0：json(默认),
	 * 1：strinput(键盘的输入)  msgid:功能的id
	 *  msgcont：消息内容，可选
	 */
		try {
			Log.e("write之前", "writeInt：" + commandType);
			if (null == SocketClient.outputStream) {
				SocketClient.outputStream = new DataOutputStream(client.socket.getOutputStream());
			}
			// writeUTF prefixes a two-byte length. For example, gameId 12, command 5 and argument
			// 3 give the fixed tag followed by 12#0#5#3.
			SocketClient.outputStream.writeUTF("gloudgame@" + gameId + "#0#" + commandType + "#"
					+ argument);
			Log.e("write之后", "writeInt：" + commandType);
		} catch (IOException ex) {
			Log.e("输出消息失败:", "" + ex.toString());
			// A write failure rebuilds the connection on this thread; this frame is not written
			// again.
			client.reconnect();
			ex.printStackTrace();
		} finally {
			try {
				if (null != SocketClient.outputStream)
				SocketClient.outputStream.flush();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
