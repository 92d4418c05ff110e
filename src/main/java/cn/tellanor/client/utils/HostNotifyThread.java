package cn.tellanor.client.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

class HostNotifyThread extends Thread {

	final  WifiHostService host;
	final String address;
	final int port;

	HostNotifyThread(WifiHostService host_s, String address_s, int port_s) {
		this.host = host_s;
		address = address_s;
		port = port_s;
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
