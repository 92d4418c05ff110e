package cn.tellanor.client.activities;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.a.a_2;
import b.a.f;
import cn.tellanor.client.Driver;
import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.client.utils.DatabaseHelper;
import cn.tellanor.client.utils.GlobalState;
import cn.tellanor.client.utils.SocketClient;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.utils.WifiHostService;
import cn.tellanor.client.utils.WifiHostServiceTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The TV assistant and the device list: another box of this account found on the network, connected to and driven as a pad. */
@RunWith(RobolectricTestRunner.class)
public class TvAssistantTest {

    Application app;
    WifiHostService other;
    a_2 otherDns;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stop(WifiHostService.instance);
        WifiHostService.instance = null;
        UserConfig config = UserConfig.getInstance(app);
        config.setUserId("7");
        config.setNickname("Ann");
        GlobalState.serviceTypes = new ArrayList<ServiceTypeEntity>();
        DatabaseHelper.getDb(app).deleteAll(JmDnsTypeEntity.class);
    }

    @After
    public void tearDown() {
        SocketClient.getInstance().disconnect();
        stop(WifiHostService.instance);
        WifiHostService.instance = null;
        stop(other);
        if (otherDns != null) {
            // JmDNS takes seconds to say goodbye
            new Thread() {
                public void run() {
                    try {
                        otherDns.close();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    static void stop(WifiHostService host) {
        if (host != null) {
            host.stop();
        }
    }

    /** J27: a second host on 127.0.0.2 is the other box; it is listed, choosing it connects, and pad A pressed here arrives there. */
    @Test
    public void aFoundBoxIsConnectedToAndDrivenAsAPad() throws Exception {
        final List<Intent> received = new CopyOnWriteArrayList<Intent>();
        other = new WifiHostService(new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                received.add(intent);
            }
        }) {
            @Override
            public String getLocalIp() {
                return "127.0.0.2";
            }

            @Override
            public void a(f event) {
                // the other box does not look for devices here
            }
        };
        new Thread(other).start();
        // The other box serves port 9527 before this box starts (one machine, one port).
        for (int i = 0; i < 200; i++) {
            try {
                new Socket("127.0.0.1", 9527).close();
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        otherDns = other.jmDns;
        // the other box found this one (only a device it found may press its keys)
        other.handleService(WifiHostServiceTest.resolved("127.0.0.1", "7", "robolectric(Ann)"));
        // the other box as mDNS hands it over once resolved (two boxes on one loopback do not hear each other's multicast)
        WifiHostService.getInstance(app).handleService(WifiHostServiceTest.resolved("127.0.0.2", "7", "robolectric(Ann)"));
        Driver d = new Driver();
        d.launch(TvAssistantActivity.class);
        d.waitMs(2500);
        assertTrue(d.screen(), d.screenTexts().contains("robolectric(Ann)"));
        d.click("device_lv", 0);
        d.waitMs(4000);
        assertTrue(d.screen(), d.top() instanceof GameHandleActivity);
        d.touch("pad_a_btn");
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            d.waitMs(50);
        }
        Intent key = received.get(0);
        assertEquals("keycode_helper_receiver", key.getAction());
        assertEquals(96, key.getIntExtra("keycode", -1));
        assertEquals(0, key.getIntExtra("keyaction", -1));
        assertEquals(0, key.getIntExtra("gamepad_index", -1));
        // the right stick, let go at its centre, arrives as the right stick
        d.touch("pad_right_stick");
        Intent stick = null;
        for (int i = 0; i < 100 && stick == null; i++) {
            d.waitMs(50);
            for (Intent sent : received) {
                stick = sent.getBooleanExtra("is_joystick", false) ? sent : stick;
            }
        }
        assertFalse(stick.getBooleanExtra("is_left_joystick", true));
    }

    /** J28: the device list (user centre) shows the boxes of this account found on the network. */
    @Test
    public void theDeviceListShowsTheBoxesFound() {
        new WifiHostService(app).handleService(WifiHostServiceTest.resolved("127.0.0.9", "7", "MiBOX(Ann)"));
        Driver d = new Driver();
        d.launch(DeviceListActivity.class);
        assertTrue(d.screen(), d.screenTexts().contains("MiBOX(Ann)  (127.0.0.9)"));
    }
}
