/*
 * Stand-in for the Tellanor streaming core (native, not available): GlsConnect, the queue server
 * (GLS) connection. It plays the queue server in process: no socket is opened.
 */
package com.tellanor.clientcore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The queue: JoinQueue answers JOIN_QUEUE_RESULT, then counts the user's position down one step
 * each stepMillis (queuePositions .. 1) and then tells NOTIFY_CONNECT_GS with a game server on
 * 127.0.0.1. All messages come on the stand-in's own thread.
 */
public class GlsConnect {

    /** Where and as whom to connect. */
    public static class Description {
        public String GlsAddress;
        public short GlsPort;
        public int AccountID;
        public String NickName;
        public String DeviceUUID;
        public String LoginToken;
        public int ClientVersion;

        @Override
        public String toString() {
            return "GlsConnect.Description{GlsAddress=" + GlsAddress + ", GlsPort=" + GlsPort + ", AccountID="
                    + AccountID + ", NickName=" + NickName + ", DeviceUUID=" + DeviceUUID + ", ClientVersion="
                    + ClientVersion + "}";
        }
    }

    /** How connecting to the told game server ended. */
    public enum ConnectGSResult {
        CGR_SUCCESS, CGR_FAILURE, CGR_ABORT
    }

    /** Address of the stand-in game server handed out with NOTIFY_CONNECT_GS. */
    public static final String GAME_SERVER_IP = "127.0.0.1";
    public static final int GAME_SERVER_TCP_PORT = 8000;
    public static final int GAME_SERVER_UDP_PORT = 8001;

    /**
     * Places in the queue counted down before the game server is told (a test may change it); the
     * wait outlasts the 5 s the client waits before it shows its queue screen.
     */
    public static volatile int queuePositions = 8;
    /** Time between two queue messages, in ms (a test may change it). */
    public static volatile long stepMillis = 1000;
    /** Game names the queue server knows, by game id; unknown ids are named "Game <id>". */
    public static final Map<Integer, String> gameNames = new ConcurrentHashMap<Integer, String>();
    /** What the core was told (TellResult...), one line each, for tests. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "GlsConnect-standin");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<ScheduledFuture<?>> queueSteps = new ArrayList<ScheduledFuture<?>>();
    private volatile GlsNotify notify;
    private static volatile GlsConnect current;

    /** The platform went away: queued messages are dropped and nothing more is told. */
    public static void endSession() {
        GlsConnect gls = current;
        if (gls != null) {
            synchronized (gls.queueSteps) {
                gls.cancelQueueSteps();
            }
            gls.notify = null;
        }
    }

    /** The platform tells the device something through the queue server (NOTIFY_INFORMATION). */
    public static void inform(int type, String json) {
        GlsConnect gls = current;
        if (gls != null) {
            GlsNotify.Gls_Notify info = new GlsNotify.Gls_Notify();
            info.s_Type = type;
            info.s_Notify = json;
            gls.post(0, GlsNotify.MSG_DATA_TYPE.NOTIFY_INFORMATION, info);
        }
    }

    /** Connects; 0 is success. The stand-in always connects. */
    public int Start(Description description, GlsNotify notify, int timeoutMs) {
        this.notify = notify;
        current = this;
        record("Start " + description);
        return 0;
    }

    /** Joins the queue of the regions for the game; 0 is accepted, -1 when not started. */
    public int JoinQueue(int[] regionIds, final int gameId, int gamepackId, final Common.Game_Mode gameMode,
            final Common.Game_Payment payment, final int saveId, final int serialId) {
        record("JoinQueue regions=" + Arrays.toString(regionIds) + " game=" + gameId + " pack=" + gamepackId
                + " mode=" + gameMode + " payment=" + payment + " save=" + saveId + " serial=" + serialId);
        if (notify == null) {
            return -1;
        }
        final int[] regions = regionIds.clone();
        synchronized (queueSteps) {
            cancelQueueSteps();
            // Answered a moment after the call returns, as over a network.
            queueSteps.add(post(50, GlsNotify.MSG_DATA_TYPE.JOIN_QUEUE_RESULT, new Common.ResultMessage(0, "")));
            int positions = queuePositions;
            long step = stepMillis;
            for (int i = 0; i < positions; i++) {
                queueSteps.add(post(step * (i + 1), GlsNotify.MSG_DATA_TYPE.NOTIFY_USER_QUEUE_CHANGED,
                        queueInfo(regions, gameId, positions - i)));
            }
            GlsNotify.GlsConnectGSInfo info = new GlsNotify.GlsConnectGSInfo();
            info.s_GSMID = 1;
            info.s_GSMToken = "standin-gsm-token";
            info.s_GSIP = GAME_SERVER_IP;
            info.s_GSTCPPort = GAME_SERVER_TCP_PORT;
            info.s_GSUDPPort = GAME_SERVER_UDP_PORT;
            info.s_SaveID = saveId;
            info.s_SerialID = serialId;
            info.s_GameID = gameId;
            info.s_GameMode = gameMode;
            info.s_Payment = payment;
            info.s_GSID = 1;
            info.s_NonVIPWaitTimeout = 30;
            info.s_VIPWaitTimeout = 60;
            info.s_RegionID = regions.length > 0 ? regions[0] : 0;
            queueSteps.add(post(step * (positions + 1), GlsNotify.MSG_DATA_TYPE.NOTIFY_CONNECT_GS, info));
        }
        return 0;
    }

    /** Leaves the queue: the countdown stops and LEAVE_QUEUE_RESULT{0} is told. */
    public void LeaveQueue(int[] regionIds) {
        record("LeaveQueue regions=" + Arrays.toString(regionIds));
        synchronized (queueSteps) {
            cancelQueueSteps();
            post(0, GlsNotify.MSG_DATA_TYPE.LEAVE_QUEUE_RESULT, new Common.ResultMessage(0, ""));
        }
    }

    /** Asks for a region's detail, told as RESPONSE_REGIONDETAIL. */
    public void RequestRegionDetail(int regionId) {
        record("RequestRegionDetail " + regionId);
        GlsNotify.GlsOneRegionDetail detail = new GlsNotify.GlsOneRegionDetail();
        detail.s_RegionStatus = new GlsNotify.GlsRegionStatus();
        detail.s_RegionStatus.s_RegionID = regionId;
        post(0, GlsNotify.MSG_DATA_TYPE.RESPONSE_REGIONDETAIL, detail);
    }

    /** Reports how connecting to the told game server ended. */
    public void TellResult(int regionId, int sequence, ConnectGSResult result, int code) {
        record("TellResult region=" + regionId + " sequence=" + sequence + " result=" + result + " code=" + code);
    }

    /** Disconnects: pending queue messages are dropped and nothing more is told. */
    public void Stop() {
        record("Stop");
        synchronized (queueSteps) {
            cancelQueueSteps();
        }
        notify = null;
    }

    private GlsNotify.GlsUserQueueInfo queueInfo(int[] regions, int gameId, int position) {
        GlsNotify.GlsUserQueueInfo info = new GlsNotify.GlsUserQueueInfo();
        info.s_LastQueueGameInfo = new GlsNotify.GlsUserQueueInfo.LastQueueGameInfo();
        info.s_LastQueueGameInfo.s_GameID = gameId;
        String name = gameNames.get(gameId);
        info.s_LastQueueGameInfo.s_GameName = name != null ? name : "Game " + gameId;
        info.s_LastQueueGameInfo.s_Regions = regions;
        info.s_QueueInfos = new GlsNotify.GlsUserQueueInfo.QueueInfo[regions.length];
        for (int i = 0; i < regions.length; i++) {
            GlsNotify.GlsUserQueueInfo.QueueInfo q = new GlsNotify.GlsUserQueueInfo.QueueInfo();
            q.s_RegionID = regions[i];
            q.s_RegionName = "Region " + regions[i];
            q.s_Position = position;
            q.s_QueueVIPNum = 0;
            q.s_QueueStatus = "Queueing";
            info.s_QueueInfos[i] = q;
        }
        return info;
    }

    /** Tells the listener after delayMs on the stand-in's thread. */
    private ScheduledFuture<?> post(long delayMs, final GlsNotify.MSG_DATA_TYPE type, final Object data) {
        return worker.schedule(new Runnable() {
            @Override
            public void run() {
                GlsNotify listener = notify;
                if (listener != null) {
                    listener.OnPostMessage(type, data);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void cancelQueueSteps() {
        for (ScheduledFuture<?> f : queueSteps) {
            f.cancel(false);
        }
        queueSteps.clear();
    }

    private static void record(String line) {
        received.add(line);
        System.out.println("GlsConnect stand-in: " + line);
    }
}
