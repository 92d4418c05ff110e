/*
 * Tests the Wi-Fi host service under Robolectric through its socket on port 9527, its discovery
 * handler and the login handler. The resolved helper builds an f wrapping a ServiceEvent whose
 * type carries address, port, user id and device name, so handleService can be fed discovery
 * results without a network. Each test starts with no host instance, user "7" set in UserConfig
 * and an empty GlobalState.serviceTypes. After each test, stopHost stops and clears
 * WifiHostService.instance so a later getInstance builds a fresh host.
 */
package cn.tellanor.client.utils;

import android.app.Application;
import android.content.Intent;

import java.io.DataOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.ServiceInfoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.a.f;
import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.entity.ServiceTypeEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV assistant host: frames on port 9527 become broadcasts, discovery keeps this account's devices, a new account restarts it. */
@RunWith(RobolectricTestRunner.class)
public class WifiHostServiceTest {

    Application app;
    UserConfig config;

    @Before
    public void setUp() {
        // A host left from an earlier test is stopped first, so its port and instance don't carry
        // over.
        stopHost();
        app = RuntimeEnvironment.getApplication();
        config = UserConfig.getInstance(app);
        // User id "7" is the account that the resolved events for "this account" carry.
        config.setUserId("7");
        config.setNickname("Ann");
        GlobalState.serviceTypes = new ArrayList<ServiceTypeEntity>();
    }

    @After
    public void stopHost() {
        if (WifiHostService.instance != null) {
            WifiHostService.instance.stop();
        }
        WifiHostService.instance = null;
    }

    /** A serviceResolved event as jmdns 3.4.1 gives it for a box at this address (the type loses its first octet). */
    public static f resolved(final String address, String userId, final String name) {
        final String type = "_" + address.substring(address.indexOf('.') + 1) + "._9527._" + userId + "._" + name
                + "._box._gloudhost._tcp.local.";
        // The resolved address comes only from the overridden getInet4Addresses, so the event's
        // info reports exactly the given address.
        final ServiceInfo info = new ServiceInfoImpl(type, name, "", 9527, 0, 0, true, "") {
            @Override
            public Inet4Address[] getInet4Addresses() {
                try {
                    return new Inet4Address[] {(Inet4Address) InetAddress.getByName(address)};
                } catch (UnknownHostException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        return new f(new ServiceEvent(address) {
            @Override
            public JmDNS getDNS() {
                return null;
            }

            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public ServiceInfo getInfo() {
                return info;
            }
        });
    }

    /** J26: started as the welcome screen starts it, the host serves port 9527 and turns the frames of this account's phone into broadcasts; a device it did not find is not heard. */
    @Test
    public void framesOnPort9527BecomeBroadcasts() throws Exception {
        WifiHostService.getInstance(app);
        Socket s = null;
        for (int i = 0; i < 200 && s == null; i++) {
            try {
                s = new Socket("127.0.0.1", 9527, InetAddress.getByName("127.0.0.3"), 0);
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        // This frame is sent before any device is discovered; the test later expects exactly two
        // broadcasts, so it must produce none.
        new DataOutputStream(s.getOutputStream()).writeUTF("gloudgame@3#0#97#0");
        s.close();
        WifiHostService.instance.handleService(resolved("127.0.0.1", "7", "Phone(Ann)"));
        s = new Socket("127.0.0.1", 9527);
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeUTF("gloudgame@2#0#96#0");
        // "hello" is not a frame of the gloudgame@ form and must add no broadcast.
        out.writeUTF("hello");
        out.writeUTF("gloudgame@1#1#1#90#50#3");
        List<Intent> sent = new ArrayList<Intent>();
        // Broadcasts are polled every 50 ms for up to 5 s, rebuilt from a snapshot each round,
        // until two with the helper action appear.
        for (int i = 0; i < 100 && sent.size() < 2; i++) {
            Thread.sleep(50);
            sent.clear();
            for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
                if ("keycode_helper_receiver".equals(intent.getAction())) {
                    sent.add(intent);
                }
            }
        }
        s.close();
        assertEquals(2, sent.size());
        // The extras echo the frames' numbers: 96 as keycode, then 90, 50 and 3 as stick angle,
        // power and direction; gamepad_index is 2 for the key frame and 1 for the stick frame.
        Intent key = sent.get(0);
        assertFalse(key.getBooleanExtra("is_joystick", true));
        assertEquals(96, key.getIntExtra("keycode", -1));
        assertEquals(0, key.getIntExtra("keyaction", -1));
        assertEquals(2, key.getIntExtra("gamepad_index", -1));
        Intent stick = sent.get(1);
        assertTrue(stick.getBooleanExtra("is_joystick", false));
        assertFalse(stick.getBooleanExtra("is_left_joystick", true));
        assertEquals(90, stick.getIntExtra("joystick_angle", -1));
        assertEquals(50, stick.getIntExtra("joystick_power", -1));
        assertEquals(3, stick.getIntExtra("joystick_direction", -1));
        assertEquals(1, stick.getIntExtra("gamepad_index", -1));
    }

    /** Discovery lists another box of this account once, at its resolved address; names may hold '_'; this box and other accounts stay out. */
    @Test
    public void discoveryKeepsOtherBoxesOfThisAccount() {
        // Stored discovery types are cleared so rows from earlier runs can't add entries.
        DatabaseHelper.getDb(app).deleteAll(JmDnsTypeEntity.class);
        WifiHostService host = new WifiHostService(app);
        host.handleService(resolved("127.0.0.9", "7", "My_Box(Ann)"));
        // The same event a second time: the box must still be listed once.
        host.handleService(resolved("127.0.0.9", "7", "My_Box(Ann)"));
        // A box of another account (user "8") must be left out.
        host.handleService(resolved("127.0.0.8", "8", "MiBOX(Bob)"));
        // The host's own address must be left out even with the matching account.
        host.handleService(resolved(host.getLocalIp(), "7", "Self(Ann)"));
        assertEquals(1, GlobalState.serviceTypes.size());
        ServiceTypeEntity box = GlobalState.serviceTypes.get(0);
        assertEquals("My_Box(Ann)", box.getDeviceName());
        assertEquals("127.0.0.9", box.getIpAddress());
        assertEquals(9527, box.getPort());
        assertEquals("7", box.getUserId());
    }

    /** A device login with another account stops the host and starts one for it; the same account keeps it. */
    @Test
    public void anAccountChangeRestartsTheHost() {
        WifiHostService first = WifiHostService.getInstance(app);
        login("7");
        // Logging in again as the same account keeps the running instance.
        assertSame(first, WifiHostService.instance);
        login("8");
        assertNotSame(first, WifiHostService.instance);
        assertTrue(WifiHostService.instance != null);
    }

    void login(String id) {
        // The canned reply from LoginResponseHandlerTest is formatted with 0 and its "77" id is
        // replaced, so only the account id differs between calls.
        String reply = String.format(LoginResponseHandlerTest.OK, 0).replace("\"id\":\"77\"", "\"id\":\"" + id + "\"");
        new LoginResponseHandler(config, null, app, false, 0, null).onResult(reply);
    }
}
