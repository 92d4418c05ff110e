/*
 * Stand-in for the Tellanor streaming core (native, not available): GsConnect, the game server (GS)
 * session. It plays the game server in process: no socket is opened, nothing is decoded or drawn.
 */
package com.tellanor.clientcore;

import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A game session: Start succeeds and then tells, on the stand-in's own thread, io_connecting,
 * io_connected, each online step, present_picturestart and then every second a statistic with
 * simulatedLatencyMs. Input and settings are recorded in {@link #received}.
 */
public class GsConnect {

    /** Everything needed to go online on a game server. */
    public static class Description {
        public String GsServerAddr;
        public short GsServerTcpPort;
        public short GsServerUdpPort;
        public String OpToken;
        public int GsmID;
        public String GsmToken;
        public int AccountID;
        public Common.ClientType Client_Type;
        public int ClientVersion;
        public String DeviceUUID;
        public String LoginToken;
        public String NickName;
        public int GameID;
        public int GamepackID;
        public Common.Game_Mode GameMode;
        public Common.Game_Payment Payment;
        public int SaveID;
        public int SerialID;
        public int VideoBitrate;
        public short VideoFps;
        public short VideoWidth;
        public short VideoHeight;

        @Override
        public String toString() {
            return "GsConnect.Description{GsServerAddr=" + GsServerAddr + ", GsServerTcpPort=" + GsServerTcpPort
                    + ", GsServerUdpPort=" + GsServerUdpPort + ", GsmID=" + GsmID + ", AccountID=" + AccountID
                    + ", Client_Type=" + Client_Type + ", ClientVersion=" + ClientVersion + ", DeviceUUID="
                    + DeviceUUID + ", NickName=" + NickName + ", GameID=" + GameID + ", GamepackID=" + GamepackID
                    + ", GameMode=" + GameMode + ", Payment=" + Payment + ", SaveID=" + SaveID + ", SerialID="
                    + SerialID + ", VideoBitrate=" + VideoBitrate + ", VideoFps=" + VideoFps + ", VideoWidth="
                    + VideoWidth + ", VideoHeight=" + VideoHeight + "}";
        }
    }

    /** Video receive latency told with every statistic, in ms (a test may change it). */
    public static volatile int simulatedLatencyMs = 20;
    /** What the core was given (input, settings, coins), one line each, for tests. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The sessions started, as {account id, game id}: what the platform learns of played games. */
    public static final List<int[]> started = Collections.synchronizedList(new ArrayList<int[]>());

    private static final long STEP_MS = 100;
    private static final long STATISTIC_MS = 1000;
    private static volatile GsConnect current;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "GsConnect-standin");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<ScheduledFuture<?>> session = new ArrayList<ScheduledFuture<?>>();
    private volatile GsNotify notify;
    private volatile int accountId;

    /** The platform behind the game server: it charges the coins a player inserts. */
    public interface Platform {
        void coinsInserted(int accountId, int count);
    }

    public static volatile Platform platform;

    /** Goes online; s_Code 0 is success. The stand-in always succeeds. */
    public Common.ResultMessage Start(Description description, GsNotify notify, int timeoutMs) {
        record("Start " + description);
        started.add(new int[] {description.AccountID, description.GameID});
        accountId = description.AccountID;
        synchronized (session) {
            cancelSession();
            this.notify = notify;
            current = this;
            long at = 0;
            session.add(post(at, GsNotify.MSG_DATA_TYPE.io_connecting, null));
            session.add(post(at += STEP_MS, GsNotify.MSG_DATA_TYPE.io_connected, null));
            for (GsNotify.OnlineStep.Code code : GsNotify.OnlineStep.Code.values()) {
                GsNotify.OnlineStep step = new GsNotify.OnlineStep();
                step.s_Code = code;
                session.add(post(at += STEP_MS, GsNotify.MSG_DATA_TYPE.present_online_step, step));
            }
            session.add(post(at += STEP_MS, GsNotify.MSG_DATA_TYPE.present_picturestart, null));
            session.add(worker.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    GsNotify.GsStatistic statistic = new GsNotify.GsStatistic();
                    statistic.video_receive_latency = simulatedLatencyMs;
                    tell(GsNotify.MSG_DATA_TYPE.present_statistic_update, statistic);
                }
            }, at + STATISTIC_MS, STATISTIC_MS, TimeUnit.MILLISECONDS));
        }
        return new Common.ResultMessage(0, "");
    }

    public void SendGamePadEvent(byte player, InputDev.Xinput xinput) {
        record("SendGamePadEvent player=" + player + " " + xinput);
    }

    public void SendKeyEvent(int keyCode, InputDev.Keyboard.Action action) {
        record("SendKeyEvent " + keyCode + " " + action);
    }

    /** Mouse position in video pixels. */
    public void SendMouseMove(int x, int y) {
        record("SendMouseMove " + x + " " + y);
    }

    public void SendMouseClick(int x, int y, InputDev.Mouse.KeyCode key, InputDev.Mouse.Action action) {
        record("SendMouseClick " + x + " " + y + " " + key + " " + action);
    }

    public void SendStringInput(String text) {
        record("SendStringInput " + text);
    }

    /** New video bitrate in kbps. */
    public void ResetVideoBitrate(int bitrate) {
        record("ResetVideoBitrate " + bitrate);
    }

    public void ResetAudioDecodeType(Common.AudioDecodeType type) {
        record("ResetAudioDecodeType " + type);
    }

    public void ResetAudioPlayType(Common.AudioPlayType type) {
        record("ResetAudioPlayType " + type);
    }

    public void ResetVideoDecodeType(Common.VideoDecodeType type, Surface surface, int ffmpegThreads, String packageName) {
        record("ResetVideoDecodeType " + type + " threads=" + ffmpegThreads + " package=" + packageName);
    }

    public void ResetVideoRenderType(Common.VideoRenderType type, Surface surface) {
        record("ResetVideoRenderType " + type);
    }

    public void SwitchAVC(boolean brokenShow, boolean previewShow, boolean videoShow) {
        record("SwitchAVC " + brokenShow + " " + previewShow + " " + videoShow);
    }

    /** Inserts coins for a player; answered with present_insertcoin_result NO_ERR. */
    public void InsertCoin(int count, int playerIndex) {
        record("InsertCoin " + count + " player=" + playerIndex);
        if (platform != null) {
            platform.coinsInserted(accountId, count);
        }
        GsNotify.InsertCoinResult result = new GsNotify.InsertCoinResult();
        result.s_Code = GsNotify.InsertCoinResult.Code.NO_ERR;
        result.s_CoinUsed = count;
        post(STEP_MS, GsNotify.MSG_DATA_TYPE.present_insertcoin_result, result);
    }

    /** Ends the session: nothing more is told. */
    public void Stop(boolean sync, int timeoutMs) {
        record("Stop sync=" + sync);
        synchronized (session) {
            cancelSession();
            notify = null;
        }
    }

    /** For tests: the running session tells user_bekicked with this reason. */
    public static void simulateKick(GsNotify.KickedReason.Code reason) {
        GsConnect gs = current;
        if (gs != null) {
            GsNotify.KickedReason kicked = new GsNotify.KickedReason();
            kicked.s_Code = reason;
            gs.post(0, GsNotify.MSG_DATA_TYPE.user_bekicked, kicked);
        }
    }

    /** Adds a line to {@link #received} and prints it. */
    public static void record(String line) {
        received.add(line);
        System.out.println("GsConnect stand-in: " + line);
    }

    private ScheduledFuture<?> post(long delayMs, final GsNotify.MSG_DATA_TYPE type, final Object data) {
        return worker.schedule(new Runnable() {
            @Override
            public void run() {
                tell(type, data);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void tell(GsNotify.MSG_DATA_TYPE type, Object data) {
        GsNotify listener = notify;
        if (listener != null) {
            listener.OnPostMessage(type, data);
        }
    }

    /** The platform went away: the running session ends without a word. */
    public static void endSession() {
        GsConnect c = current;
        if (c != null) {
            synchronized (c.session) {
                c.cancelSession();
                c.notify = null;
            }
        }
        started.clear();
    }

    private void cancelSession() {
        for (ScheduledFuture<?> f : session) {
            f.cancel(false);
        }
        session.clear();
    }
}
