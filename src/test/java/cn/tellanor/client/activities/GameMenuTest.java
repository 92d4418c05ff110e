/*
 * Runs the in-game menu and the game's dialogs on a started game, checking the recorded server
 * calls and the screen texts. The arcade test walks the menu's coin, definition and exit entries
 * in order, and the exit ends the session. The second test moves the activity's idle clock back,
 * then covers the normal game's text input, the pad hint reached by hiding the on-screen pad, and
 * the shop link opened from that hint. setUp empties the shared record so that counts start from
 * zero.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tellanor.clientcore.GsConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 the in-game menu (coin, definition, exit) and J13 the idle, pad-hint and text-input dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest extends LoggedInTest {

    @Before
    public void setUp() throws Exception {
        GsConnect.received.clear();
    }

    @Test
    public void arcadeMenuCoinDefinitionAndExit() {
        // Game type 2 is the arcade kind, whose menu carries the coin entry.
        GameActivity game = GameScreenTest.running(d, 2);
        d.key("ENTER");
        d.key("MENU");
        assertTrue(screen(), screen().contains("Insert coin|Switch definition|Standard|Exit game"));
        // List entry 1 is "Insert coin". The coin is sent for player 0 and counted in the static
        // mInsertCoin.
        d.click("dialog_listview", 1);
        d.waitMs(300);
        assertTrue(GsConnect.received.contains("InsertCoin 1 player=0"));
        assertEquals(1, GameActivity.mInsertCoin);
        assertTrue(screen(), screen().contains("Balance: "));
        d.key("MENU");
        d.click("dialog_listview", 2);
        assertTrue(screen(), screen().contains("Switch definition|HD"));
        d.waitMs(3000); // HD is for VIPs: back to standard
        assertTrue(screen(), screen().contains("Definition: Standard"));
        // Falling back sends the standard bitrate of 2000, the value autoSetBitrate starts from.
        assertTrue(GsConnect.received.contains("ResetVideoBitrate 2000"));
        d.click("dialog_listview", 3);
        assertTrue(screen(), screen().contains("[dialog]|Notice|Exit the game?"));
        d.click("ok_btn", -1);
        d.waitMs(500);
        assertTrue(game.isFinishing());
        // Exactly one Stop must be sent, which shows the exit path does not stop the session
        // twice.
        assertEquals(1, count("Stop sync=true"));
    }

    @Test
    public void idleTextInputAndPadHintDialogs() {
        GameActivity game = GameScreenTest.running(d, 1);
        d.key("ENTER");
        // Moves the last-activity time 301 s into the past, so the idle check finds the player
        // inactive within the 5.5 s wait.
        game.mActivityTime -= 301000;
        d.waitMs(5500);
        assertTrue(screen(), game.mLongTimeDialog.isShowing());
        d.key("BUTTON_A");
        assertFalse(game.mLongTimeDialog.isShowing());
        // Dismissing the idle dialog with a key also sends a mouse move and a left-button release
        // at 0 0.
        assertTrue(GsConnect.received.contains("SendMouseMove 0 0"));
        assertTrue(GsConnect.received.contains("SendMouseClick 0 0 BTN_LEFT UP"));
        // the normal game's menu: text input
        d.key("MENU");
        // In the normal game, entry 1 is text input; on OK the typed text goes out as one string.
        d.click("dialog_listview", 1);
        d.text("hello");
        d.click("ok_btn", -1);
        assertTrue(GsConnect.received.contains("SendStringInput hello"));
        // hiding the on-screen pad three times brings the pad hint, and from it the shop
        for (int i = 0; i < 3; i++) {
            game.onSwitch();
        }
        assertTrue(game.mShowGamePadDialog.isShowing());
        d.click("no_show_btn", -1);
        assertTrue(game.mOpenTaoBaoUrlDialog.isShowing());
        d.click("ok_btn", -1);
        String shop = screen();
        // With no other browser to resolve, the link is started in the stock browser's package,
        // and the game stays the top screen.
        assertTrue(shop, shop.contains("[started] android.intent.action.VIEW http://store.example (com.android.browser/"));
        assertEquals(game, d.top());
        // a box whose browser is not the stock one opens the link there
        shadowOf(game.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example")), browser);
        game.mOpenTaoBaoUrlDialog.show();
        d.click("ok_btn", -1);
        String other = screen();
        // The started intent now ends at the link, with no stock browser component attached.
        assertTrue(other, other.endsWith("[started] android.intent.action.VIEW http://store.example"));
    }

    /**
     * Counts exact matches of one line while holding the record's monitor, so a writer that locks
     * the same list cannot change it mid-loop.
     */
    int count(String line) {
        int n = 0;
        synchronized (GsConnect.received) {
            for (String s : GsConnect.received) {
                n += s.equals(line) ? 1 : 0;
            }
        }
        return n;
    }
}
