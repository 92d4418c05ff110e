package cn.tellanor.client.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.tellanor.clientcore.GsConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.utils.ServerSpeedTester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: the settings tab (server, definition, decoder) and the two preference screens; the next game uses them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {

    /** Leaves the settings screen and starts a game: what the game server was given. */
    String nextGameStart() {
        d.key("BACK");
        GsConnect.received.clear();
        d.launch(GameActivity.class);
        d.waitMs(1000);
        return String.join("\n", GsConnect.received);
    }

    @Test
    public void settingsAreKeptAndTheNextGameUsesThem() {
        d.launch(MainActivityN.class);
        d.click("main_menu_list", 3);
        assertTrue(screen().contains("Server|") && screen().contains("Definition|Standard|Decoder|Default|Version"));
        // another server: test it, choose it, and the settings tab shows it
        d.click("select_server_layout", -1);
        // pinged, then sorted and saved 600 ms after the last ping
        d.waitMs(3000);
        d.click("server_lv", "East China");
        for (int i = 0; i < 80 && (ServerSpeedTester.running || !screen().contains("Test finished")); i++) {
            d.waitMs(100);
        }
        d.click("server_lv", "East China");
        for (int i = 0; i < 30 && !(d.top() instanceof MainActivityN); i++) {
            d.waitMs(100);
        }
        assertEquals(MainActivityN.class, d.top().getClass());
        assertTrue(screen().contains("Server|East China"));
        d.click("display_layout", -1);
        d.click("definition_listview", 0);
        d.key("BACK");
        d.click("decode_layout", -1);
        d.click("decode_ffmpeg_cb", -1);
        d.key("BACK");
        assertTrue(screen().contains("Definition|Smooth|Decoder|Software"));
        // the secret settings screen, opened by intent: a game-server address typed into its dialog
        SecretSettingsActivity secret = d.launch(SecretSettingsActivity.class);
        ListView list = (ListView) secret.getFragmentManager().findFragmentById(android.R.id.content)
                .getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith("Game server address")) {
                list.performItemClick(null, i, i);
            }
        }
        d.text("10.0.0.9");
        ((AlertDialog) d.frontDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        String started = nextGameStart();
        assertTrue(started, started.contains("Start GsConnect.Description{GsServerAddr=10.0.0.9,"));
        assertTrue(started, started.contains("VideoBitrate=1000,"));
        assertTrue(started, started.contains("ResetVideoDecodeType FFMpeg"));
    }

    /** The player settings screen, opened by intent: decoder threads typed into its dialog are what the next game asks for. */
    @Test
    public void playerSettingsAreWhatTheNextGameUses() {
        d.launch(SettingsActivity.class);
        assertTrue(screen(), screen().contains("Software decoder threads|0 = use every CPU core|Video and sound|Frame rate"));
        d.click("list", 4);
        d.text("3");
        d.click("button1");
        String started = nextGameStart();
        assertTrue(started, started.contains(" threads=3 "));
    }
}
