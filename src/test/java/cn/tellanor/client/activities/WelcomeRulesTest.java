/*
 * Checks the launch rules of the welcome screen and the pad key table. pingServers is called with
 * a host and port, and the outcome is read from serverReachable, the stored select-server flag and
 * the next activity started: the main screen when a connect succeeded, server selection otherwise.
 * The key table maps pad and d-pad key codes to bit values.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.KeyEvent;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.utils.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the launch rests on: a server is reachable when one connect succeeded; the key table. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRulesTest {

    @Test
    public void oneConnectedPingMakesTheServerReachableEvenAtZeroMilliseconds() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UserConfig.getInstance(welcome).setSelectServerFlag(2);
        // A listening socket on a free port accepts every connect; a loopback connect can measure
        // 0 ms, and this must still count as reachable.
        try (ServerSocket open = new ServerSocket(0)) {
            welcome.pingServers("127.0.0.1", open.getLocalPort(), 3, 500);
        }
        assertTrue(welcome.serverReachable);
        // A reachable server skips selection and opens the main screen.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivityN.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noConnectStoresFlagOneAndGoesToServerSelection() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UserConfig.getInstance(welcome).setSelectServerFlag(2);
        int closed;
        // Binding port 0 and closing the socket at once yields a port with no listener, so every
        // connect is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        welcome.pingServers("127.0.0.1", closed, 2, 500);
        assertFalse(welcome.serverReachable);
        // The flag set to 2 above is overwritten with 1 when no connect succeeded.
        assertEquals(1, UserConfig.getInstance(welcome).getSelectServerFlag());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectServerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void keyTableMapsPadButtonsAndGivesZeroForOtherKeys() {
        // Each pad button has its own bit value; keys the table does not map, such as Q and Enter,
        // give 0 rather than no entry.
        assertEquals(0x1000, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(0x2000, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_BUTTON_B));
        assertEquals(0x20, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_BUTTON_SELECT));
        assertEquals(0x100000, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_BUTTON_L2));
        assertEquals(1, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_Q));
        assertEquals(0, GamePadHolder.keyMap.get(KeyEvent.KEYCODE_ENTER));
    }
}
