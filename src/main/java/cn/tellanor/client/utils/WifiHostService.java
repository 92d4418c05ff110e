/*
 * Advertises this device on the local network under a service type that encodes its IPv4 address,
 * port, user id, model name and role, and tracks peers of the same account. getInstance creates
 * one instance and starts run on a new thread. run clears stored types, takes the multicast lock
 * and sets up jmDns with hostName, then serves one TCP connection at a time on port 9527. Events
 * passed to c go to handleService on separate threads, which send this host's name to each remote
 * peer and record same-account peers in entityList, the database and GlobalState.serviceTypes.
 * Only senders whose address is in entityList get their '#'-separated messages turned into
 * "keycode_helper_receiver" broadcasts.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import b.a.a_2;
import b.a.f;
import b.a.g;
import b.a.i;
import b.a.j;

import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.entity.ServiceTypeEntity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.apache.http.conn.util.InetAddressUtils;

public class WifiHostService implements i, j, Runnable {

	/**
	 * Used both as the TCP server port and as the port field of the advertised type, so peers
	 * learn where to connect.
	 */
	private static int port = 9527;

	private ServerSocket serverSocket;
	/**
	 * Full advertised type built in run, e.g.
	 * "192.168.1.5._9527._42._M(n)._phone._gloudhost._tcp.local."; it stays empty until run sets
	 * it, and HostNotifyThread sends it to peers.
	 */
	String hostName = "";
	private static String deviceName = "ExampleHost";
	public static WifiHostService instance;

	/**
	 * Set in run; volatile so stop, called on another thread, sees the current value.
	 */
	public volatile a_2 jmDns = null;
	private WifiManager.MulticastLock multicastLock = null;

	private String boxType = "box";
	private String phoneType = "phone";

	private Context context;
	UserConfig userInfo;
	private ArrayList<String> types;
	private ServiceTypeEntity currentEntity;
	/**
	 * Same-account peers recorded by handleService, which can run on several threads; readers work
	 * on clones.
	 */
	ArrayList<ServiceTypeEntity> entityList = new ArrayList<ServiceTypeEntity>();

	FinalDb db;


	/**
	 * Cleared by stop or by a failed server socket; run checks it before using jmDns, after
	 * opening the socket and on every loop pass.
	 */
	private volatile boolean running = true;

	/**
	 * Builds the instance lazily and starts its run on a new thread; run resets instance to null
	 * when the user id is empty, so a later call builds a fresh one.
	 */
	public static WifiHostService getInstance(Context context) {
		if (instance == null) {
			instance = new WifiHostService(context);
			new Thread(instance).start();
		}
		return instance;
	}

	/**
	 * The result is the address parsed from getLocalIp, because the getByAddress call below always
	 * throws; it is null only if getByName itself throws.
	 */
	private InetAddress resolveAddress(WifiManager wifiManager) {
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(getLocalIp());
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			byte[] quads = new byte[0];
			// 空数组会抛出 UnknownHostException，此时保留本机地址
			addr = InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
		}
		return addr;
	}

	private void notifyHost(String address, int port) {
        new HostNotifyThread(this, address, port).start();
	}
	
	/**
	 * Stops this instance (LoginResponseHandler starts a new one when the account changes): closes the
	 * server, leaves mDNS and releases the multicast lock.
	 */
	public void stop() {
		// Cleared first so a run still starting up, or looping, sees the stop; closing the socket
		// also makes a blocked accept throw.
		running = false;
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (multicastLock != null && multicastLock.isHeld()) {
			multicastLock.release();
		}
		final a_2 dns = jmDns;
		if (dns != null) {
			// JmDNS takes seconds to say goodbye: not on the caller's thread.
			new Thread() {
				public void run() {
					try {
						dns.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void a(f event) {
		try {
			jmDns.a(event.b(), this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b(f event) {

	}

	// 获取本机IPv4地址
	public String getLocalIp() {
		// Returns the first non-loopback IPv4 address in interface enumeration order, or null when
		// there is none or listing fails.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}

	/**
	 * Same scan as getLocalIp, returning the InetAddress itself.
	 */
	public InetAddress getLocalAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress;
					}
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}

	/** Whether the address is one of this account's devices that discovery found. */
	private boolean isAccountDevice(InetAddress address) {
		// Iterates a clone because resolver threads may add to entityList at the same time;
		// matches on the exact host address string.
		for (ServiceTypeEntity device : (ArrayList<ServiceTypeEntity>) entityList.clone()) {
			if (device.getIpAddress().equals(address.getHostAddress())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void c(f event) {
		new ServiceResolveThread(this, event).start();
	}
	
	public void handleService(f event) {
		// Needs a name from c() or, failing that, from d().c(); otherwise the event is ignored.
		if (event.c() != null || event.d() != null) {
			if (event.b().contains("_gloudhost")) {
				currentEntity = new ServiceTypeEntity();
				String jmName = event.c();
				if (jmName == null) {
					jmName = event.d().c();
				}
				currentEntity.setDeviceName(jmName);
				String jmType=event.b();
				// 服务类型格式：IP._端口._用户ID._设备名._设备类型._gloudhost._tcp.local.
				String[] strtypes = jmType.split("\\._");

				Log.e("", "length=====" + strtypes.length);
				if (strtypes.length==7) {
                    // Dedup key: the first label without its first character; the stored types
                    // below get the same treatment, so both sides compare alike.
                    String typeAddress = strtypes[0].substring(1);
                    // jmdns 3.4.1 reads the type's first label (the first octet) as the instance name: the
                    // address comes from the resolved service.
                    String ipAddress = event.d().hostAddress();
                    // A non-numeric port throws NumberFormatException, which ends this resolver
                    // thread.
                    int jmPort = Integer.parseInt(strtypes[1]);
					String jmUserid= strtypes[2];
					String jmTest = strtypes[3];
					
					// Every remote peer, of any account, is sent this host's name on the port from
					// its type.
					if (!ipAddress.equals(this.getLocalIp())) {
						notifyHost(ipAddress, jmPort);
					}
					if (this.userInfo.getUserId().equals(jmUserid)) {
						
						if (!ipAddress.equals(this.getLocalIp())) {
							// Only this user's stored types; run deletes all of them at start, so
							// suppression lasts for one run.
							List<JmDnsTypeEntity> listmdns = db.findAllByWhere(JmDnsTypeEntity.class, "userid = '" + userInfo.getUserId() + "'");
							
							types = new ArrayList<String>();
							for (int i = 0; i <= listmdns.size() - 1; i++) {
						        if (listmdns.size() != 0) {
						        	types.add(listmdns.get(i).getType().split("\\._")[0].substring(1));
								}	
							}
							// The peer is added and its type saved only when its key is not stored
							// yet, so repeated events for one type record it once.
							if ((!types.contains(typeAddress)) || listmdns.size() == 0) {
								currentEntity.setDeviceName(jmName);
								currentEntity.setIpAddress(ipAddress);
								currentEntity.setPort(jmPort);
								currentEntity.setUserId(jmUserid);
								entityList.add(currentEntity);
								Log.e("entityList", "ipipip:"+ipAddress);
								JmDnsTypeEntity jmDnsTypes = new JmDnsTypeEntity();
								// Throws NumberFormatException if the current user id is not
								// numeric.
								jmDnsTypes.setUserid(Integer.parseInt(userInfo.getUserId()));
								jmDnsTypes.setType(jmType);
								Log.e("对比getUserid是否等于userId", "getUserId："+userInfo.getUserId()+"...userId:"+jmUserid);
								db.save(jmDnsTypes);
							}
							// Publishes a shallow copy, even when nothing was added, so later adds
							// to entityList do not show through.
							GlobalState.serviceTypes = (ArrayList<ServiceTypeEntity>) entityList.clone();
							Log.e("", GlobalState.serviceTypes.size() + "sizeG====");
							Log.e("", entityList.size() + "sizeG====");
						}
					}
				}
				
			}
		}
	}

	@Override
	public void e(f event) {

	}

	@Override
	public void f(f event) {

	}
	
	public WifiHostService(Context context) {
		this.context = context;
		this.userInfo = UserConfig.getInstance(context);
		this.db = DatabaseHelper.getDb(context);
	}

	public void run() {
		// Each run starts with no stored types, so every peer found is new to it.
		db.deleteAll(JmDnsTypeEntity.class);
		// An empty user id clears the singleton and skips everything, so getInstance can start
		// over once an id is set.
		if ("".equals(userInfo.getUserId())) {
			instance = null;
		} else if (running) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			InetAddress inetAddress = getLocalAddress();
			// Reference-counted and acquired once here; stop releases it only while it is held.
			multicastLock = wm.createMulticastLock(this.getClass().getName());
			multicastLock.setReferenceCounted(true);
			multicastLock.acquire();
			// E.g. model M and nickname n give "M(n)", which also goes into the advertised type.
			deviceName = Build.MODEL + "(" + userInfo.getNickname() + ")";
			// Ends with "._" so the role and "_gloudhost._tcp.local." follow; if getLocalIp finds
			// nothing, the type begins with "null".
			String serviceType = getLocalIp() + "._" + port + "._" + userInfo.getUserId()  +"._"+deviceName+"._";
			try {
				if (this.userInfo.isPhone()) {
					hostName = serviceType + phoneType + "._gloudhost._tcp.local.";
				} else if (!this.userInfo.isPhone()) {
					hostName = serviceType + boxType + "._gloudhost._tcp.local.";
				}
				g serviceInfo = g.a(hostName, deviceName, port, 0, 0, true, "");
				jmDns = a_2.a(resolveAddress(wm), hostName);
				if (!running) {
					// Stopped while starting up: this instance's mDNS goes before it registers or looks.
					stop();
					return;
				}
				jmDns.a(serviceInfo);
				jmDns.a(this);
				
				// Double quotes in the SSID become spaces, e.g. "\"lab\"" gives " lab ".
				GlobalState.remark = wm.getConnectionInfo().getSSID().replace("\"", " ");
				if (this.userInfo.isPhone()) {
					new TypeListLoader(this).start();
				}
			} catch (IOException e) {
				Logger.error("", e.toString());
				e.printStackTrace();
			}
			Socket cs = null;
			try {
				// Up to 10 connections may queue; only one is served at a time.
				serverSocket = new ServerSocket(port, 10);
				serverSocket.setReuseAddress(true);
				if (!running) {
					// Stopped while starting up: let go of what was just set up.
					stop();
				}
				// Skipped when the stop just above closed the socket, so with running false the
				// loop is not entered and run returns.
				if (!serverSocket.isClosed()) {
					cs = serverSocket.accept();
				}
			} catch (IOException e) {
				Logger.error("", "ERROR==>" + e.toString());
				running = false;
				e.printStackTrace();
			}

			// Each pass reads and handles one message from the current connection cs.
			while (running) {
				if ((cs != null) && cs.isConnected() && !cs.isClosed()) {
					Logger.log("" + cs.getInetAddress().toString());
					DataInputStream dis = null;

					try {
						dis = new DataInputStream(cs.getInputStream());
						DataOutputStream dos = new DataOutputStream(cs.getOutputStream());
						String str = "";
						try {
							str = dis.readUTF();
						} catch (EOFException e) {
							// 客户端断开，关闭当前连接并等待下一个
							str = null;
							e.printStackTrace();
							if (cs != null) {
								try {
									if (dis != null) {
										dis.close();
									}
									cs.close();
									cs = serverSocket.accept();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}

						if (str != null) {
							Logger.info("", "服务器接收到客户端的连接请求：" + str);
							// Format "<tag>@<gamepad>#<command>#<args>", e.g. "p@1#0#96#0" is a
							// key event with keycode 96 and action 0 on gamepad 1.
							String[] strs = str.split("#");
							// Only a device of this account found on the network may send keys here.
							if (strs.length > 0 && isAccountDevice(cs.getInetAddress())) {
								int gamepadIndex = 0;
								try {
									// Gamepad index after '@' in the first field; if missing or
									// non-numeric it stays 0.
									gamepadIndex = Integer.parseInt(strs[0].split("@")[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// A missing or non-numeric command throws and is caught below; the
								// connection stays open.
								switch (Integer.parseInt(strs[1])) {
								case 0:
                                    int keycode = Integer.parseInt(strs[2]);
                                    int keyaction =Integer.parseInt(strs[3]);
									Intent iSend = new Intent("keycode_helper_receiver");
									iSend.putExtra("is_joystick", false);
									iSend.putExtra("keycode", keycode);
									iSend.putExtra("keyaction",keyaction);
									iSend.putExtra("gamepad_index", gamepadIndex);
									context.sendBroadcast(iSend);
									
									break;
								case 1:
									// Joystick: strs[2] equal to "0" means the left stick, and
									// strs[3] to strs[5] hold angle, power and direction.
									int angle =Integer.parseInt(strs[3]);
									int power = Integer.parseInt(strs[4]);			
									int direction=Integer.parseInt(strs[5]);
									Intent i2Send = new Intent("keycode_helper_receiver");
									i2Send.putExtra("is_joystick", true);
									i2Send.putExtra("joystick_angle", angle);
									i2Send.putExtra("joystick_power", power);
									i2Send.putExtra("is_left_joystick", strs[2].equals("0")?true:false);
									i2Send.putExtra("joystick_direction", direction);
									i2Send.putExtra("gamepad_index", gamepadIndex);
									context.sendBroadcast(i2Send);
									break;
								case 2:
									// Both branches reply to the sender on the same connection.
									if (strs[2].equals(userInfo.getUserId())) {
										dos.writeUTF("");
									} else {
										dos.writeUTF("");
									}
									break;
								case 3:
									
                                    int exitcode = Integer.parseInt(strs[2]);
									if (exitcode == 0) {
									}
									break;
								case 4:
									
									String userID = strs[2];
									if (!userInfo.isPhone() && !userInfo.isPhone()) {
									}
									break;
								default:
									break;
								}
							}

						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A read or write failure closes this connection and waits for the next
						// client.
						if (cs != null) {
							try {
								if (dis != null) {
									dis.close();
								}
								cs.close();
								cs = serverSocket.accept();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	

}
