/*
 * Pings one server off the UI thread. After 100 ms it calls pingServer with five probes, a 2000 ms
 * timeout and the primary address, passing the tester's current pendingCount.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

class SpeedTestThread extends Thread {
    final ServerListCallback owner;
    final ServerEntity server;

    SpeedTestThread(ServerListCallback owner, ServerEntity server) {
        this.owner = owner;
        this.server = server;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            owner.owner.pingServer(server, 5, 2000, false, owner.owner.pendingCount);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
