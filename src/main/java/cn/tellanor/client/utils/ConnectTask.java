/*
 * Opens the TCP connection for SocketClient on a worker thread and writes the result into the
 * client's shared socket, stream and state fields. A refused connection marks it DISCONNECTED and
 * then calls reconnect() once on this same thread.
 */
package cn.tellanor.client.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.Socket;

class ConnectTask implements Runnable {
	final SocketClient client;
	final String host;
	final int port;

	ConnectTask(SocketClient client, String host, int port) {
		this.client = client;
		this.host = host;
		this.port = port;
	}

	@Override
	public void run() {
		try
		{

			client.socket = new Socket(host, port);
			SocketClient.outputStream = new DataOutputStream(client.socket.getOutputStream());
			client.socket.setKeepAlive(true);
			client.socket.setSendBufferSize(1024);//设置发送数据的缓存大小
			client.socket.setTcpNoDelay(true);//关闭Socket的Nagle算法以减少发送延迟
			// If sending this urgent byte throws, control lands in the general catch and the state
			// stays DISCONNECTED, even though socket and outputStream were already assigned.
			client.socket.sendUrgentData(0xFF);//发送紧急数据
			Log.e("连接时socket.isConnected()", client.socket.isConnected()+"");
			GlobalState.socket = client.socket;
			client.state = ConnectionState.CONNECTED;
			Log.e("里面" , ++client.connectAttempts+"kkkkk");
		} catch (ConnectException ex) {
			client.state = ConnectionState.DISCONNECTED;
			Log.e("重新连接" , ++client.connectAttempts+"kkkkk");
			client.reconnect();
		}
		catch (Exception ex)
		{
			client.state = ConnectionState.DISCONNECTED;
			ex.printStackTrace();
		}
	}
}
