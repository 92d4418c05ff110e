package cn.tellanor.client.activities;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.Driver;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ServerSpeedTester;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.standin.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J4: ping the regions, test a region's bandwidth, choose it and go on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectServerTest {

    WebStandIn server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so no state carries between tests.
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The pinged region of that name, as the list shows it. */
    static ServerEntity region(SelectServerActivity screen, String name) {
        for (Object o : screen.serverAdapter.getData()) {
            ServerEntity s = (ServerEntity) o;
            if (name.equals(s.getName()) && s.getConnectHoast() != null) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void testThenChooseARegion() {
        Driver d = new Driver();
        SelectServerActivity screen = d.launch(SelectServerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectServerActivity.class));
        // Polls up to 5 s for the region to appear pinged before the fixed wait for sorting.
        for (int i = 0; i < 50 && region(screen, "East China") == null; i++) {
            d.waitMs(100);
        }
        // pinged, then sorted and saved 600 ms after the last ping
        d.waitMs(1500);
        ServerEntity east = region(screen, "East China");
        // Status 1 and a delay below 9999 mean the ping got an answer.
        assertEquals(1, east.getStatus());
        assertTrue(east.getDelay() < 9999);
        d.click("server_lv", "East China");
        // Polls up to 8 s until the region has a bandwidth and the tester has stopped.
        for (int i = 0; i < 80 && (east.getBandwidth() == 0 || ServerSpeedTester.running); i++) {
            d.waitMs(100);
        }
        assertEquals(100, east.getTestProgress());
        assertTrue(east.getBandwidth() > 0);
        // A second click on a tested region chooses it instead of testing it again.
        d.click("server_lv", "East China");
        for (int i = 0; i < 30 && !(d.top() instanceof MainActivityN); i++) {
            d.waitMs(100);
        }
        assertEquals(MainActivityN.class, d.top().getClass());
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        // Flag 2 with the region's id is what the queue tests also set to skip choosing a server.
        assertEquals(2, config.getSelectServerFlag());
        assertEquals(east.getId(), config.getSelectServer());
    }
}
