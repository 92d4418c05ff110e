/*
 * Checks the server selection's ping rules: a server is pinged at its primary address and then its
 * backup, the answering address and delay are recorded, a server with no answer gets delay 9999,
 * and saving sorts the list and writes it to the database. Listener events are recorded in order
 * so the tests can check which callbacks fired. The servers list of the tester is set directly
 * before each ping or save.
 */
package cn.tellanor.client.utils;

import android.app.Activity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.entity.ServerEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The ping, backup and sort rules of the server selection. */
@RunWith(RobolectricTestRunner.class)
public class ServerSpeedTesterTest {

    /**
     * Listener event names in arrival order.
     */
    final List<String> calls = new ArrayList<>();

    final ServerTestListener listener = new ServerTestListener() {
        public void onError(String msg) { calls.add("error"); }
        public void onLoadFailed() { calls.add("failed"); }
        public void onServerListLoaded(List<ServerEntity> s) { calls.add("loaded"); }
        public void onPingUpdated(List<ServerEntity> s) { calls.add("ping"); }
        public void onServerListSaved(List<ServerEntity> s) { calls.add("saved"); }
        public void onTestProgress(List<ServerEntity> s) { calls.add("progress"); }
        public void onBandwidthTested(List<ServerEntity> s) { calls.add("bandwidth"); }
    };

    /**
     * Each tester gets a fresh activity as its context.
     */
    ServerSpeedTester tester() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        return new ServerSpeedTester(a, listener);
    }

    static ServerEntity server(int id, int delay, int maxPing) {
        ServerEntity s = new ServerEntity();
        s.setId(id);
        s.setDelay(delay);
        s.setMax_ping(maxPing);
        return s;
    }

    @Test
    public void backupAnswersWhenThePrimaryIsDownAndItsResultStands() throws Exception {
        ServerSpeedTester tester = tester();
        try (ServerSocket backup = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            ServerEntity s = server(1, 0, 0);
            s.setSpeed_test_addr("127.0.0.2");
            s.setSpeed_test_addr_backup("127.0.0.1");
            s.setSpeed_test_port(backup.getLocalPort());
            tester.servers = new ArrayList<>(Arrays.asList(s));
            tester.pingServer(s, 3, 500, false, 1);
            // The address that answered is recorded as the connect host.
            assertEquals("127.0.0.1", s.getConnectHoast());
            // 9999 marks a server as down, so any lower delay means it answered.
            assertTrue(s.getDelay() < 9999);
            // Waits up to 40 × 50 ms = 2 s for both events, as saving is reported after the ping.
            for (int i = 0; i < 40 && calls.size() < 2; i++) {
                Thread.sleep(50);
            }
            // one result for the server, then the list is sorted and saved: one server was pinged
            assertEquals(Arrays.asList("ping", "saved"), calls);
        }
    }

    @Test
    public void noAnsweringAddressMarksTheServerDown() throws Exception {
        ServerSpeedTester tester = tester();
        int closed;
        // The port is closed again at once, so both addresses refuse.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ServerEntity s = server(1, 0, 0);
        s.setSpeed_test_addr("127.0.0.1");
        s.setSpeed_test_addr_backup("127.0.0.1");
        s.setSpeed_test_port(closed);
        tester.servers = new ArrayList<>(Arrays.asList(s));
        tester.pingServer(s, 2, 500, false, 2);
        // With no answer the delay becomes 9999 and no connect host is set; only the ping event
        // fires, with no save.
        assertEquals(9999, s.getDelay());
        assertNull(s.getConnectHoast());
        assertEquals(Arrays.asList("ping"), calls);
    }

    @Test
    public void sortIsDelayAscendingAndEqualDelaysPutTheHigherMaxPingFirst() {
        ServerSpeedTester tester = tester();
        // steady and spiky tie at 30 ms; spiky's max ping of 90 beats steady's 40, and slow at 50
        // ms comes last.
        ServerEntity slow = server(1, 50, 60), steady = server(2, 30, 40), spiky = server(3, 30, 90);
        tester.servers = new ArrayList<>(Arrays.asList(slow, steady, spiky));
        // Running the save task directly sorts the list in place and writes it to the database.
        new ServerListSaveTask(tester).run();
        assertSame(spiky, tester.servers.get(0));
        assertSame(steady, tester.servers.get(1));
        assertSame(slow, tester.servers.get(2));
        // The row with id 3 was saved.
        assertEquals(3, DatabaseHelper.getDb(tester.context).findAllByWhere(ServerEntity.class, "id='3'").get(0).getId());
    }
}
