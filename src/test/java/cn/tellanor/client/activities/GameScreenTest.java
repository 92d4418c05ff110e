/*
 * Starts the game activity the way the connect step does, creates the surface the system would
 * provide, and checks the loading layer, the start key, the kick dialog, the step-wise bitrate
 * drop and the handler's message kinds. startGame, surface and running are shared with the other
 * game tests. startGame fills the static game info and connection params before launch, surface
 * must follow the launch, and running polls until the first picture appears. setUp empties the
 * record and tearDown resets the simulated latency, since both are static and outlive a test.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.GsNotify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

import cn.tellanor.client.Driver;
import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.utils.GsConnectConfig;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J10: the game screen's session (start, loading layer, any key, kick); rules of autoSetBitrate and DialogHandler. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends LoggedInTest {

    @Before
    public void setUp() throws Exception {
        GsConnect.received.clear();
    }

    @After
    public void tearDown() {
        GsConnect.simulatedLatencyMs = 20;
    }

    /**
     * Opens the game screen as Connect does after NOTIFY_CONNECT_GS (gameType 2 = arcade), with a bandwidth
     * that keeps the standard definition, and shows its surface.
     */
    static GameActivity startGame(Driver d, int gameType) {
        GlobalInfo info = new GlobalInfo();
        info.game_id = 102;
        info.gameType = gameType;
        // Arcade games get payment type 1 and all others get 2; the price is 1 either way.
        info.payment_type = gameType == 2 ? 1 : 2;
        info.price = 1;
        GameActivity.m_GameInfo = info;
        GsConnectConfig.params.GsServerAddr = "127.0.0.1";
        GsConnectConfig.params.GameID = 102;
        GsConnectConfig.params.GameMode = Common.Game_Mode.NEW;
        UserConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setBandWidth(12000);
        GameActivity game = d.launch(GameActivity.class);
        surface(game);
        return game;
    }

    /** What the system does once the window shows: the SurfaceView's surface is created and sized. */
    static void surface(Activity a) {
        SurfaceView v = (SurfaceView) a.findViewById(R.id.surface);
        ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks while being
        // told of the surface does not disturb the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
            cb.surfaceCreated(h);
        }
        // The surface is 1280 by 720, so the touch at 640, 360 in the input tests lands at its
        // centre.
        h.emitSurfaceChanged(PixelFormat.RGBA_8888, 1280, 720);
    }

    /** Starts a game and waits for the first picture. */
    static GameActivity running(Driver d, int gameType) {
        GameActivity game = startGame(d, gameType);
        // Polls every 50 ms for at most 60 rounds (3 s). It returns the game even if the prompt
        // never appears, and the caller's assertions then fail.
        for (int i = 0; i < 60 && !String.join("|", d.screenTexts()).contains("Press any key"); i++) {
            d.waitMs(50);
        }
        return game;
    }

    @Test
    public void loadingAnyKeyAndKick() {
        GameActivity game = startGame(d, 1);
        View loading = game.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        d.waitMs(1200);
        // By 1.2 s the stream switch has been sent and the start prompt is on screen.
        assertTrue(GsConnect.received.contains("SwitchAVC true true true"));
        assertTrue(screen(), screen().contains("Press any key to start"));
        d.key("BUTTON_A");
        assertEquals(View.GONE, loading.getVisibility());
        // A kick for no input shows a notice. Its OK finishes the game and sends Stop with
        // sync=true.
        GsConnect.simulateKick(GsNotify.KickedReason.Code.LONG_TIME_NO_INPUT);
        d.waitMs(300);
        assertTrue(screen(), screen().contains("[dialog]|Notice|You were idle for too long"));
        d.click("ok_btn", -1);
        d.waitMs(300);
        assertTrue(game.isFinishing());
        assertTrue(GsConnect.received.contains("Stop sync=true"));
    }

    @Test
    public void autoSetBitrateDropsStepwiseThenKicks() {
        GameActivity game = running(d, 1);
        assertEquals(2000, GameActivity.m_GameInfo.video_bitrate);
        game.autoSetBitrate(40); // under 1.5 frames at 30 fps: fine
        // Two bad samples in a row leave the bitrate alone.
        game.autoSetBitrate(120);
        game.autoSetBitrate(120);
        assertEquals(2000, GameActivity.m_GameInfo.video_bitrate);
        game.autoSetBitrate(120); // the third bad sample drops 500
        assertEquals(1500, GameActivity.m_GameInfo.video_bitrate);
        assertTrue(GsConnect.received.contains("ResetVideoBitrate 1500"));
        // The samples are cleared after the drop, so counting starts again at 1500.
        assertTrue(game.mVNLData.isEmpty());
        for (int i = 0; i < 9; i++) { // at the floor the samples pile up
            game.autoSetBitrate(120);
        }
        assertEquals(1500, GameActivity.m_GameInfo.video_bitrate);
        assertFalse(game.isFinishing());
        game.autoSetBitrate(120); // the tenth: kicked
        d.waitMs(300);
        assertTrue(screen(), screen().contains("[dialog]"));
        assertTrue(GsConnect.received.contains("Stop sync=true"));
    }

    @Test
    public void dialogHandlerMessages() {
        GameActivity game = running(d, 1);
        // Each message's what picks the action: 0 and 9 show toasts, 1 a notice whose OK keeps the
        // game, 6 the exit question, 8 hides the loading layer, and 2 a notice whose OK ends the
        // game.
        DialogHandler h = new DialogHandler(game);
        h.handleMessage(msg(0, "bottom toast"));
        assertTrue(screen().contains("[toast] bottom toast"));
        h.handleMessage(msg(9, "centre toast"));
        assertTrue(screen().contains("[toast] centre toast"));
        h.handleMessage(msg(1, "just so"));
        assertTrue(screen(), screen().contains("just so"));
        d.click("ok_btn", -1);
        assertFalse(game.isFinishing());
        h.handleMessage(msg(6, ""));
        assertTrue(screen(), screen().contains("Exit the game?"));
        d.click("cancel_btn", -1);
        assertFalse(game.isFinishing());
        h.handleMessage(msg(8, ""));
        assertEquals(View.GONE, game.findViewById(R.id.loading).getVisibility());
        h.handleMessage(msg(2, "and goodbye"));
        d.click("ok_btn", -1);
        assertTrue(game.isFinishing());
    }

    /**
     * The text goes in obj, and arg1 is 1 for every message built here.
     */
    static Message msg(int what, String text) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = text;
        m.arg1 = 1;
        return m;
    }
}
