package cn.tellanor.client.activities;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.GameClient;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7-J9: starting a game through the queue, arcade quick start, changing game while queued; queue events. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest extends LoggedInTest {

    @Before
    public void setUp() throws Exception {
        // Region 2 with flag 2 makes the client queue on that region without asking for a server.
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setSelectServerFlag(2);
        config.setSelectServer(2);
        // Steps of 300 ms over 20 places keep the queue moving within the test while leaving time
        // to see the place drop.
        GlsConnect.stepMillis = 300;
        GlsConnect.queuePositions = 20;
        GlsConnect.received.clear();
    }

    @After
    public void tearDown() {
        GlsConnect.stepMillis = 1000;
        GlsConnect.queuePositions = 8;
        // The singleton manager keeps its connection between tests unless it is stopped here.
        GlsConnectManager.getInstance().stopConnection();
    }

    /**
     * Polls up to 200 × 50 ms (10 s) for the top activity to be that screen, then asserts it
     * exactly.
     */
    void waitFor(Class<?> screen) {
        for (int i = 0; i < 200 && !screen.isInstance(d.top()); i++) {
            d.waitMs(50);
        }
        assertEquals(screen, d.top().getClass());
    }

    @Test
    public void trialStartQueuesCountsDownAndConnects() {
        GameDetailTest.open(d, "101");
        d.click("free_btn", -1);
        d.click("ok_btn", -1);
        waitFor(LineUpActivity.class);
        // A trial start queues in region 2 for pack 1010, resuming from save 11 of serial 1.
        assertTrue(GlsConnect.received.contains(
                "JoinQueue regions=[2] game=101 pack=1010 mode=FROM_SAVE payment=TRIAL save=11 serial=1"));
        String first = screen();
        d.waitMs(700);
        assertTrue(first, first.contains("Game: Star Racer|Server: Region 2|Your place in the queue: "));
        // The regex keeps the number after "queue: " from the first reading; e.g. a first reading
        // of 20 requires the place 700 ms later to be 19 or less.
        assertTrue(LineUpActivity.currentPosition < Integer.parseInt(first.replaceAll(".*queue: (\\d+).*", "$1")));
        waitFor(ConnectGsActivity.class);
        assertTrue(screen().contains("Star Racer"));
        // The ok button starts the game screen synchronously, with no wait before the check.
        d.click("connect_gs_ok_btn", -1);
        assertEquals(GameActivity.class, d.top().getClass());
    }

    @Test
    public void arcadeQuickStartThenGiveUpThePlace() {
        MainActivityN main = d.launch(MainActivityN.class);
        for (int i = 0; i < 60 && main.playedView.getData().isEmpty(); i++) {
            d.waitMs(50);
        }
        // The first played game (102) is an arcade game, so it asks for an arcade quick start
        // instead of opening its detail.
        main.playedView.performItemClick(null, 0, 0);
        d.waitMs(500);
        assertTrue(screen(), screen().contains("Arcade game"));
        d.click("ok_btn", -1);
        waitFor(LineUpActivity.class);
        assertTrue(GlsConnect.received.contains(
                "JoinQueue regions=[2] game=102 pack=1020 mode=HOST payment=ARCADE save=-1 serial=-1"));
        waitFor(ConnectGsActivity.class);
        // Declining the ready prompt returns to the main screen, leaves the queue, and reports the
        // game result as aborted.
        d.click("connect_gs_cancel_btn", -1);
        assertEquals(MainActivityN.class, d.top().getClass());
        assertTrue(GlsConnect.received.contains("LeaveQueue regions=[2]"));
        assertTrue(GlsConnect.received.contains("TellResult region=2 sequence=0 result=CGR_ABORT code=-1"));
    }

    @Test
    public void changeGameWhileQueued() {
        // queued for Dragon Arcade, the queue service running in the background
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // The shadowed ActivityManager reports the queue service as running, and the statics name
        // the queued game (102) and its region (3), so the client believes it is already queued.
        service.service = new ComponentName(RuntimeEnvironment.getApplication(), LineUpTipsServer.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(service));
        LineUpActivity.currentGameId = 102;
        LineUpActivity.currentGameName = "Dragon Arcade";
        LineUpTipsServer.regionId = 3;
        GameDetailTest.open(d, "101");
        d.click("free_btn", -1);
        d.click("ok_btn", -1);
        d.waitMs(300);
        // Starting another game while queued shows a prompt naming the game already queued.
        assertTrue(screen(), screen().contains("Dragon Arcade"));
        d.click("ok_btn", -1);
        d.waitMs(300);
        assertTrue(GlsConnect.received.contains("LeaveQueue regions=[3]"));
        // A join for game 101 must be the last message, sent after leaving region 3.
        assertTrue(GlsConnect.received.get(GlsConnect.received.size() - 1).startsWith("JoinQueue regions=[2] game=101"));
        // the arcade path: another game from the played list
        GlsConnect.received.clear();
        // the new queue's first update starts the queue service again
        for (int i = 0; i < 40 && !ClientUtils.isServiceRunning(d.top(), LineUpTipsServer.class.getName()); i++) {
            d.waitMs(100);
        }
        ClientUtils.enterGame(d.top(), "103");
        d.click("ok_btn", -1);
        d.waitMs(500);
        // the region the queue service took from the new queue's updates
        assertTrue(GlsConnect.received.toString(), GlsConnect.received.contains("LeaveQueue regions=[2]"));
        assertEquals(103, GameDetailActivity.currentGame.getGame_id());
        assertTrue(screen(), screen().contains("Arcade game"));
    }

    @Test
    public void queueEvents() {
        GameDetailActivity detail = GameDetailTest.open(d, "101");
        GlsConnectManager m = GlsConnectManager.getInstance();
        // The manager shows its dialogs and starts its activities from this context.
        m.setContext(detail);
        // a refused join closes the waiting dialog and opens no queue screen
        m.waitDialog = new cn.tellanor.client.utils.GameDialog(detail);
        m.waitDialog.show();
        // A nonzero result (7, "Queue full") counts as a refused join.
        m.OnPostMessage(GlsNotify.MSG_DATA_TYPE.JOIN_QUEUE_RESULT, new Common.ResultMessage(7, "Queue full"));
        d.waitMs(100);
        d.waitMs(500);
        // Either cleared or hidden counts as closed.
        assertTrue(m.waitDialog == null || !m.waitDialog.isShowing());
        assertEquals(GameDetailActivity.class, d.top().getClass());
        // a position update is kept and broadcast; the queue service keeps the region
        GlsNotify.GlsUserQueueInfo info = new GlsNotify.GlsUserQueueInfo();
        GlsNotify.GlsUserQueueInfo.QueueInfo q = new GlsNotify.GlsUserQueueInfo.QueueInfo();
        q.s_RegionID = 3;
        q.s_RegionName = "North";
        q.s_Position = 4;
        info.s_QueueInfos = new GlsNotify.GlsUserQueueInfo.QueueInfo[] {q};
        m.OnPostMessage(GlsNotify.MSG_DATA_TYPE.NOTIFY_USER_QUEUE_CHANGED, info);
        // The update's single queue sets the static place (4) and region (3).
        assertEquals(4, LineUpActivity.currentPosition);
        assertEquals(3, LineUpTipsServer.regionId);
        assertEquals(LineUpTipsServer.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // no queue at all: out of the queue
        m.OnPostMessage(GlsNotify.MSG_DATA_TYPE.NOTIFY_USER_QUEUE_CHANGED, new GlsNotify.GlsUserQueueInfo());
        // An update with no queue array means out of the queue, with -1 as the region.
        assertTrue(LineUpActivity.notInQueue);
        assertEquals(-1, LineUpActivity.currentRegionId);
        // the game server handed over reaches the game start and the ready prompt
        GlsNotify.GlsConnectGSInfo gs = new GlsNotify.GlsConnectGSInfo();
        gs.s_GSIP = "10.0.0.9";
        gs.s_GSMToken = "tok";
        gs.s_GameID = 101;
        gs.s_NonVIPWaitTimeout = 20;
        gs.s_VIPWaitTimeout = 50;
        m.OnPostMessage(GlsNotify.MSG_DATA_TYPE.NOTIFY_CONNECT_GS, gs);
        // The handover fills the shared game description with the server address and token.
        assertEquals("10.0.0.9", GameClient.description.GsServerAddr);
        assertEquals("tok", GameClient.description.GsmToken);
        Intent prompt = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConnectGsActivity.class.getName(), prompt.getComponent().getClassName());
        // The prompt's countdown is the non-VIP timeout (20), not the VIP one (50).
        assertEquals(20, prompt.getIntExtra("connect_gs_deadtime", 0));
        // ignored while a game is playing
        GameClient.description.GsServerAddr = "";
        // With this screen as context the manager ignores the handover, as the assert below shows.
        m.setContext(org.robolectric.Robolectric.buildActivity(WelcomeActivity.class).get());
        m.OnPostMessage(GlsNotify.MSG_DATA_TYPE.NOTIFY_CONNECT_GS, gs);
        assertEquals("", GameClient.description.GsServerAddr);
    }
}
