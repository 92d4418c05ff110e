/*
 * Calls the main screen's loader for the played, recommended and category lists against the test
 * server and records every callback as a string. Results come back as the list returned, while
 * outcomes reach the callback as type and code; the raw replies are cached in preferences named
 * after the user id. Failures are made by replacing a reply, forcing an error code or stopping the
 * server.
 */
package cn.tellanor.client.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.tellanor.client.Driver;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.standin.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen's loader: each list is cached per user; failures reach the callback as codes. */
@RunWith(RobolectricTestRunner.class)
public class GameDataLoaderTest {

    WebStandIn server;
    /**
     * Callback entries in call order, as "ok type" or "error type code".
     */
    final List<String> calls = new ArrayList<>();
    final ListLoadCallback callback = new ListLoadCallback() {
        public void onSuccess(int type) { calls.add("ok " + type); }
        public void onError(int type, int code) { calls.add("error " + type + " " + code); }
    };
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
        Driver.logIn();
        // A plain activity serves as the loader's context and hosts any error dialog.
        activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachListReportsSuccessAndIsCachedUnderTheUser() {
        List<PlayedEntity> played = GameDataLoader.getPlayedList(activity, callback);
        assertEquals(5, GameDataLoader.getRecommendList(activity, callback).size());
        assertEquals(3, GameDataLoader.getCategoryList(activity, callback).size());
        assertEquals(102, played.get(0).getGame_id());
        // The order matches the calls: played is type 2, recommended 0, category 1.
        assertEquals("[ok 2, ok 0, ok 1]", calls.toString());
        // Without a callback the list is still returned.
        assertEquals(102, GameDataLoader.getPlayedList(activity, null).get(0).getGame_id());
        String user = UserConfig.getInstance(activity).getUserId();
        // The cache file name is the user id followed by home_cache_data; each key keeps the raw
        // reply.
        android.content.SharedPreferences cache = activity.getSharedPreferences(user + "home_cache_data", 0);
        for (String key : new String[] {"recommend_list", "gamecat_list", "played_games"}) {
            assertTrue(key, cache.getString(key, "").startsWith("{\"ret\":0"));
        }
    }

    @Test
    public void failuresReachTheCallbackOrTheErrorDialog() {
        // A reply that is not JSON gives no list and error code 997.
        server.rawNext.put("gamecat_list", "not json");
        assertNull(GameDataLoader.getCategoryList(activity, callback));
        // A forced failure of code 5 gives no list; as the calls list shows, it reaches no
        // callback entry and shows an error dialog instead.
        server.failNext.put("recommend_list", 5);
        assertNull(GameDataLoader.getRecommendList(activity, callback));
        // Runs the posted main-thread work so the dialog is shown before it is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped there is no reply at all, which gives code 998.
        server.stop();
        assertNull(GameDataLoader.getPlayedList(activity, callback));
        assertEquals("[error 1 997, error 2 998]", calls.toString());
    }
}
