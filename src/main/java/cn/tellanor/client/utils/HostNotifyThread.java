/*
 * Sends this host's service name to one peer on its own thread. It connects to the given address
 * and port, writes hostName once with writeUTF and closes the socket; a failure is only printed.
 */
package cn.tellanor.client.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

class HostNotifyThread extends Thread {

	final  WifiHostService host;
	final String address;
	final int port;

	HostNotifyThread(WifiHostService host, String address, int port) {
		this.host = host;
		this.address = address;
		this.port = port;
	}

	public void run() {
		try (Socket s = new Socket(address, port)) {
			DataOutputStream dos = new DataOutputStream(
					s.getOutputStream());
			dos.writeUTF(host.hostName+"");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
