/*
 * Drives a running game with pad keys, keyboard keys, touches, the on-screen pad and the phone
 * controller's broadcast, then checks what reached the game server in the recorded
 * GsConnect.received lines. Each session test starts from playing(), which empties that record, so
 * the assertions see only the traffic the test itself causes. Pad button state lives in the static
 * GamePadHolder.pads and survives from one test to the next, so setUp clears it. The last two
 * tests check the key-to-button table and the angle-to-stick mapping on their own, and their
 * numbers explain the masks and axis values the earlier tests expect.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tellanor.clientcore.GsConnect;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.KeyInjectionShadow;
import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11 input into the game (pad, keyboard, touch, on-screen pad), J14 the phone controller's broadcast; key and stick rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyInjectionShadow.class)
public class GameInputTest extends LoggedInTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, a button left down by an earlier test would be OR-ed into this
        // test's masks; DPAD_LEFT below is an example, since it is pressed but never released.
        for (GamePadInfo p : GamePadHolder.pads) {
            p.clear(); // the pads outlive a test
        }
    }

    /**
     * Starts a one-player game (type 1) and waits for its first picture. ENTER gets past the
     * "press any key" layer, and clearing the record afterwards keeps the start-up traffic out of
     * later assertions.
     */
    GameActivity playing() {
        GameActivity game = GameScreenTest.running(d, 1);
        d.key("ENTER");
        GsConnect.received.clear();
        return game;
    }

    /** A key of pad 0 as KeyEventThread makes it. */
    static KeyEvent pad(int action, int code) {
        // Both times are now, and repeat count and meta state are zero. The source is the joystick
        // class, so only the action and key code differ from call to call.
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, code, 0, 0, -12345, 0, 0, InputDevice.SOURCE_CLASS_JOYSTICK);
    }

    static MotionEvent touch(int action, float x, float y) {
        // The down time is 0 and there is no meta state; only the action and position vary.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void padKeyboardTouchAndOnScreenPad() {
        GameActivity game = playing();
        d.key("BUTTON_A");
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        d.key("BUTTON_START");
        d.key("ENTER");
        // In the table in keyTableAndUnify, BUTTON_A is 0x1000, DPAD_LEFT is 0x4 and START is
        // 0x10. LEFT is sent down and never up, so START adds to it to give 0x14, and A's 0x1000
        // is not part of the later masks. ENTER has no pad bit, so it goes out as key 66 down and
        // up instead.
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x1000 lt=0 rt=0 lx=0 ly=0 rx=0 ry=0"));
        assertTrue(GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x4 lt=0 rt=0 lx=0 ly=0 rx=0 ry=0"));
        assertTrue(GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x14 lt=0 rt=0 lx=0 ly=0 rx=0 ry=0"));
        assertTrue(GsConnect.received.contains("SendKeyEvent 66 DOWN"));
        assertTrue(GsConnect.received.contains("SendKeyEvent 66 UP"));
        // a key from the TV's external-device service, of a device it does not know, is let go
        game.onDKey(new DKeyEvent(5, new int[] {KeyEvent.KEYCODE_BUTTON_A}, new int[] {0}));
        // a touch: the mouse at video pixels, and the on-screen pad comes up
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 640, 360));
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 640, 360));
        d.waitMs(100);
        String sent = GsConnect.received.toString();
        // The three mouse lines must be adjacent, in this order, in the record's comma-joined
        // text: move, left down, left up, each at whole-pixel coordinates.
        assertTrue(sent, sent.matches(".*SendMouseMove \\d+ \\d+, SendMouseClick \\d+ \\d+ BTN_LEFT DOWN, SendMouseClick \\d+ \\d+ BTN_LEFT UP.*"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_pad_layout).getVisibility());
        GsConnect.received.clear();
        View b = game.findViewById(R.id.pad_b_btn);
        // The touch falls inside B's own bounds. The result, 0x2004, is B's 0x2000 plus the 0x4 of
        // the still-held LEFT.
        b.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        d.waitMs(300);
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x2004 lt=0 rt=0 lx=0 ly=0 rx=0 ry=0"));
        // Angle 90 gives x = 1 and y = 0 in computeAxisValue's cases, so the left stick goes full
        // right (lx 32767). The held buttons stay in the same message.
        game.LeftJoyStickListener(0).onValueChanged(90, 100, 3);
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x2004 lt=0 rt=0 lx=32767 ly=0 rx=0 ry=0"));
    }

    @Test
    public void phoneControllerBroadcastPressesAPadButton() {
        GameActivity game = playing();
        // The broadcast carries a key code and an action; BUTTON_X is 0x4000 in the key table.
        Intent i = new Intent("keycode_helper_receiver").putExtra("keycode", KeyEvent.KEYCODE_BUTTON_X)
                .putExtra("keyaction", KeyEvent.ACTION_DOWN);
        game.sendBroadcast(i);
        d.waitMs(300);
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x4000 lt=0 rt=0 lx=0 ly=0 rx=0 ry=0"));
        // A joystick broadcast names the stick and gives an angle and a power. Angle 180 is
        // straight down (x 0, y -1), so the right stick sends ry -32767 while X stays in the
        // button mask.
        game.sendBroadcast(new Intent("keycode_helper_receiver").putExtra("is_joystick", true)
                .putExtra("is_left_joystick", false).putExtra("joystick_angle", 180).putExtra("joystick_power", 80));
        d.waitMs(300);
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x4000 lt=0 rt=0 lx=0 ly=0 rx=0 ry=-32767"));
    }

    @Test
    public void keyTableAndUnify() {
        // Each pair is an Android key code and its pad button bit. Keys that are not pad buttons
        // (ENTER 66, BACK 4, A 29) map to 0.
        int[][] table = { {19, 0x1}, {20, 0x2}, {21, 0x4}, {22, 0x8}, {108, 0x10}, {109, 0x20}, {106, 0x40}, {107, 0x80},
                {102, 0x100}, {103, 0x200}, {96, 0x1000}, {97, 0x2000}, {99, 0x4000}, {100, 0x8000}, {104, 0x100000},
                {105, 0x200000}, {66, 0}, {4, 0}, {29, 0} };
        for (int[] t : table) {
            assertEquals("key " + t[0], t[1], GamePadHolder.keyMap.get(t[0]));
        }
        // a pad's BACK is its SELECT button; a remote's BACK stays BACK
        assertEquals(109, GamePadHolder.getKeyCode(new KeyEvent(0, 0, 0, 4, 0, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD)));
        assertEquals(4, GamePadHolder.getKeyCode(new KeyEvent(0, 0, 0, 4, 0, 0, 1, 0, 0, InputDevice.SOURCE_KEYBOARD)));
        // A null input device gets user index 0, the same slot that pad() events land in.
        assertEquals(0, GamePadHolder.getUserIndex((InputDevice) null));
    }

    @Test
    public void handleGamePadCombos() {
        GameActivity game = playing();
        // L1 + SELECT opens the menu and sends nothing
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1));
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT));
        // Both keys only go down. The menu opens on SELECT while L1 is held, and neither bit is
        // left in pad 0's button word.
        assertTrue(game.mLeftTellanorDialog.isShowing());
        assertEquals(0, GamePadHolder.pads[0].wButtons);
        game.mLeftTellanorDialog.hideDialog();
        // Waiting for the dialog to close lets the next keys reach the game rather than the menu.
        d.waitMs(300);
        // R2 pulls its trigger full, and only its own
        GsConnect.received.clear();
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R2));
        // R2 sets both its button bit 0x200000 and the right trigger at 255, while lt stays 0.
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("SendGamePadEvent player=0 buttons=0x200000 lt=0 rt=255 lx=0 ly=0 rx=0 ry=0"));
        assertEquals(255, game.mVButtons.R2);
        // Releasing R2 before the next combo keeps its bit and trigger out of the later state.
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R2));
        // L2 + SELECT opens the menu too
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2));
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT));
        d.waitMs(100);
        assertTrue(game.mLeftTellanorDialog.isShowing());
        game.mLeftTellanorDialog.hideDialog();
        // START held over 2 s opens it as well
        d.waitMs(300);
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        d.waitMs(2100);
        // The second DOWN arrives 2.1 s after the first with no UP between them, which counts as
        // START held for more than 2 s.
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        assertTrue(game.mLeftTellanorDialog.isShowing());
        // a pad key with no button (BUTTON_C) reaches the game server as nothing
        game.mLeftTellanorDialog.hideDialog();
        d.waitMs(300);
        GsConnect.received.clear();
        game.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_C));
        // The record is empty, which shows that not even an all-zero pad message goes out.
        assertTrue(GsConnect.received.toString(), GsConnect.received.isEmpty());
    }

    @Test
    public void computeAxisValueIsContinuousAndYUp() {
        // Near up, y stays 1 and x = angle/45; near right, x stays 1 and y = (90 - angle)/45. For
        // example, 60 gives y = 30/45, and at 45 the two pieces meet at (1, 1).
        float[][] cases = { // angle, x, y (0 up, 90 right, ±180 down)
                {0, 0, 1}, {30, 30 / 45f, 1}, {45, 1, 1}, {-45, -1, 1}, {60, 1, 30 / 45f}, {90, 1, 0}, {120, 1, -30 / 45f},
                {135, 1, -1}, {180, 0, -1}, {-90, -1, 0} };
        for (float[] c : cases) {
            // Power 100 gives unit-scale values. The final check shows that zero power at angle 0
            // gives no deflection.
            AXISEntity a = ClientUtils.computeAxisValue((int) c[0], 100, 1);
            assertEquals("x at " + c[0], c[1], a.AXIS_X, 0.001);
            assertEquals("y at " + c[0], c[2], a.AXIS_Y, 0.001);
        }
        assertEquals(0, ClientUtils.computeAxisValue(0, 0, 0).AXIS_Y, 0.001);
    }
}
