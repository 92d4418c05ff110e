/*
 * Robolectric tests that start from a logged-in state and drive screens through the shared driver
 * `d`. The first test checks the main screen's three rows against the counts the test server
 * supplies, opens a played game's detail screen and comes back. It then leaves through the exit
 * dialog and checks that "Stop" reaches the GlsConnect log. The second test reads the version
 * text, then opens the more-games screen for one category and checks which games it lists.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import com.tellanor.clientcore.GlsConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.utils.GlsConnectManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2 and J3: the main screen's rows, a played game, the exit dialog; the version and more-games screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends LoggedInTest {

    /**
     * The rows load asynchronously, so this polls up to 60 times at 50 ms (about 3 s) until the
     * played list has data; after that it returns anyway, and callers' row counts then fail.
     */
    MainActivityN mainScreen() {
        MainActivityN main = d.launch(MainActivityN.class);
        for (int i = 0; i < 60 && main.playedView.getData().isEmpty(); i++) {
            d.waitMs(50);
        }
        return main;
    }

    @Test
    public void rowsFromTheServerAPlayedGameAndTheExitDialog() {
        MainActivityN main = mainScreen();
        assertEquals(5, main.recommendView.getCount());
        assertEquals(3, main.categoryView.getCount());
        assertEquals(2, main.playedView.getCount());
        // the second played game is not an arcade game: its detail screen opens
        main.playedView.performItemClick(null, 1, 1);
        // The click only queues the detail screen's start; following it makes that screen the top
        // one before the class check.
        d.follow();
        assertEquals(GameDetailActivity.class, d.top().getClass());
        assertEquals("103", d.top().getIntent().getStringExtra("gameid"));
        d.key("BACK");
        d.waitMs(200);
        assertEquals(MainActivityN.class, d.top().getClass());
        // On the main screen BACK does not leave at once: it shows the exit dialog checked next.
        d.key("BACK");
        assertTrue(main.exitDialog.isShowing());
        // Emptied so the "Stop" check can only match a message sent while closing.
        GlsConnect.received.clear();
        main.exitDialog.findViewById(cn.tellanor.dangbei12.R.id.cancel_btn).performClick();
        d.follow();
        assertTrue(main.isFinishing());
        assertTrue(GlsConnect.received.contains("Stop"));
    }

    @Test
    public void versionAndMoreGames() {
        VersionActivity version = d.launch(VersionActivity.class);
        assertTrue(String.join("|", d.screenTexts()).contains("Version 1"));
        d.key("BACK");
        // Adventure (cat_id 3): the games whose cats hold it, whatever their type
        MoreGameActivity more = d.launch(MoreGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class)
                        .putExtra(MoreGameActivity.EXTRA_CATEGORY, 3));
        // A fixed one-second wait for the category's games to arrive before the screen texts are
        // read.
        d.waitMs(1000);
        String texts = String.join("|", d.screenTexts());
        // All three names must appear next to each other in this order in the joined texts.
        assertTrue(texts, texts.contains("Kingdom Saga|Royal Quest|Iron Legion"));
        assertEquals(3, more.games.size());
    }
}
