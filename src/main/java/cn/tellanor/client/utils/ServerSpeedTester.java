/*
 * Fetches the region list and measures each region's latency and bandwidth. The constructor builds
 * the region_list request from the stored device id and login token and runs it as an HttpTask
 * without a dialog. ServerListCallback then fills servers and starts SpeedTestThreads that call
 * pingServer. pingServer times TCP connects per server, switches to the backup address on the
 * first failure and writes delay, maximum ping and the address that was tested onto the server.
 * When the finished count reaches the target, it starts a thread that sorts and saves the list.
 * measureBandwidth is called separately: it reads from one address for a set time and stores the
 * rate.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.client.entity.ServerEntity;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 测试服务器, 已经测试带宽
 * 
 * 
 */
public class ServerSpeedTester {

    /**
     * Shared by every ping thread and only incremented under this object's lock.
     */
    private int finishedCount = 0;
    int pendingCount = 0;
    private String connectHost;
    private String portText;
    public List<ServerEntity> servers; // 服务器列表
    /**
     * Set true on entry to measureBandwidth and false at its end; the constructor resets it.
     */
    public static boolean running = false; // 当前是在测试
    ServerTestListener listener;
    /**
     * Static, so constructing another tester replaces the reference to the previous task.
     */
    private static HttpTask task;

    Context context;

    public ServerSpeedTester(Context context, ServerTestListener listener) {
        this.context = context;
        running = false; // 默认停止
        this.listener = listener;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("m", "Client");
        ajaxParams.put("deviceid", UserConfig.getInstance(this.context).getUuid());
        ajaxParams.put("a", "region_list");
        ajaxParams.put("logintoken", UserConfig.getInstance(this.context).getLoginToken());

        task = new HttpTask(this.context, ConStantUrl.getInstance(this.context).getApiUrl(), ajaxParams, false, new ServerListCallback(this));
        // AsyncTask requires execute to be called on the UI thread, so the tester must be
        // constructed there.
        task.execute(new String[0]);
    }

    private void sortAndSaveServers() {
        new Thread(new ServerListSaveTask(this)).start();
    }

    /**
     * 测试服务器延迟
     *
     * @param server
     * @param totalPackets   发送包数
     * @param connectTimeoutMs       连接超时 毫秒
     * @param isBackAddrTest 是否测试备服务器
     */
    final void pingServer(ServerEntity server, int totalPackets, int connectTimeoutMs, boolean isBackAddrTest, int pendingCount) {
        // The pendingCount parameter is the value the calling thread read, and it hides the field
        // of the same name.
        long sumRtt = 0;
        long maxRtt = 0;
        int connected = 0;
        String testIP;
        if (!isBackAddrTest) {
            testIP = server.getSpeed_test_addr();    // 默认用ip
        } else {
            testIP = server.getSpeed_test_addr_backup();    //  主ip不通了，测试备服务器
        }
        for (int i = 0; i < totalPackets; i++) {
            try {
                // Each probe waits 100 ms first, so five probes take at least 500 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Socket client = new Socket();
            try (client) {

                client.setTcpNoDelay(true);
                // Only the connect is timed, so each rtt is the TCP connect time in milliseconds.
                long beginTime = System.currentTimeMillis();
                client.connect(new InetSocketAddress(testIP, server.getSpeed_test_port()), connectTimeoutMs);

                long rtt = System.currentTimeMillis() - beginTime;
                maxRtt = Math.max(rtt, maxRtt);
                Logger.log(server.getSpeed_test_addr() + "--《》《》《》《》《延迟" + rtt);
                sumRtt += rtt;
                connected++;
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (!isBackAddrTest) {
                    // The first failure on the primary restarts the whole run against the backup,
                    // whose result (and count) is this server's.
                    pingServer(server, totalPackets, connectTimeoutMs, true, pendingCount); // 测试失败后，立即测试备ip
                    return;
                } else {
                    // A failing backup probe marks the server disabled, but the loop keeps probing
                    // and only the probes that connect count.
                    server.setEnable(false);
                }
            }
        }


        int finished;
        synchronized (this) { // the ping threads finish together
            finished = ++finishedCount;
        }

        // 至少一次连接成功
        if (0 != connected) {
            // Over the probes that connected: RTTs 40, 50, 60, 45 and 55 sum to 250, and 250 / 5 gives 50.
            int avgRtt = (int) (float) (sumRtt * 1.0 / connected);
            Logger.log("total==>" + sumRtt + "---ava>" + avgRtt + "    max" + maxRtt);
            server.setDelay(avgRtt);
            server.setMax_ping((int) maxRtt);
            server.setConnectHoast(testIP);   // 测试时测试哪个ip ，修改当前地址。
        } else {
            // With no probe connected there is nothing to average, so 9999 is stored for delay and
            // max ping and the host is cleared.
            server.setDelay(9999);
            server.setMax_ping(9999);
            server.setConnectHoast(null);
        }

        // Called on the ping thread, once for every server that finishes.
        listener.onPingUpdated(servers);
        // Once every server being pinged has finished, the list is sorted and saved.
        if (finished >= pendingCount) {
            try {
                // The finisher waits 600 ms, then sorts and saves on a new thread.
                Thread.sleep(600);
                sortAndSaveServers();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * @param server         服务器
     * @param connectTimeoutMs       连接超时 毫秒
     * @param testMillis    测速时长 毫秒
     * @param isBackAddrTest 是否是备服务器
     */
    public void measureBandwidth(final ServerEntity server, final int connectTimeoutMs, final int testMillis, boolean isBackAddrTest) {
        running = true;
        int count = 0;
        long beginTime = System.currentTimeMillis();
        int currPercent = 0;
        // The host comes from the ping result unless isBackAddrTest forces the backup address;
        // portText is only stored.
        this.connectHost = server.getConnectHoast();
        this.portText = server.getSpeed_test_port() + "";

        if (isBackAddrTest) {
            connectHost = server.getSpeed_test_addr_backup();
            Logger.log("连备用地址" + connectHost);
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(connectHost, server.getSpeed_test_port()), connectTimeoutMs);
            // The clock restarts after the connect, so connect time is left out of the rate.
            beginTime = System.currentTimeMillis();
            byte[] buf = new byte[512];


            // Reads until end of stream or until testMillis have passed.
            while (true) {
                int n, readLength = buf.length;
                //读取数据
                n = socket.getInputStream().read(buf, 0, readLength);
                // read blocks until at least one byte arrives and returns -1 at end of stream, so
                // this ends when the server closes the connection.
                if (n <= 0) {
                    break;
                }
                count += n;
                long costTime = System.currentTimeMillis() - beginTime;
                double c = costTime / 1.0;   // 毫秒
                // Progress is the percentage of testMillis elapsed: 1500 ms of 3000 gives
                // (int)(1500.0 / 3000 * 100) = 50. When the percentage is unchanged, continue
                // skips the time-limit check below, so the limit is only tested on reads that
                // change it.
                if ((int) (c / testMillis * 100) != currPercent) {
                    currPercent = (int) (c / testMillis * 100);
                    server.setTestProgress(currPercent);
                    listener.onTestProgress(servers); // 刷新列表
                } else {
                    continue;
                }
                if (c > testMillis) { //如果超出了测速的时长，结束测试。
                    break;
                }
            }
            socket.close();
        } catch (IOException e) {

            // An I/O failure on a host other than the backup resets progress and reruns the test
            // on the backup. A failure on the backup falls through and reports the bytes read so
            // far.
            if (!connectHost.equals(server.getSpeed_test_addr_backup())) {
                server.setTestProgress(0);
                server.setTestProgress(0);
                measureBandwidth(server, connectTimeoutMs, testMillis, true);
                // The backup's result stands.
                return;
            }

            e.printStackTrace();
        } catch (Exception e) {
        }


        // Measured from the connect, or from method entry if the connect failed.
        long costTime = System.currentTimeMillis() - beginTime;
        Logger.log(running + "总大小" + count + "---" + costTime);
        server.setTestProgress(100);
        server.setTestProgress(100);

        // Bytes times 8 over 1024 give kilobits, then per ms times 1000: 1,280,000 bytes in 2000
        // ms is 10,000 / 2000 * 1000 = 5000 Kbps.
        double speed = (count * 8.0 / 1024) / costTime * 1000;//Kbps
        server.setBandKbps((int) speed);

        // speed / 1000 gives Mbps, so 5000 Kbps becomes 5.0; rounding half-down to one decimal
        // turns 5.25 into 5.2.
        BigDecimal b = new BigDecimal(speed / 1000);

        server.setBandwidth(b.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue()); //转换为M, 显示1位小数
        listener.onBandwidthTested(servers);
        running = false;
        Logger.log(costTime + "  bandwidth is -------" + speed / 1000 + "Mbps. ");

    }

}
