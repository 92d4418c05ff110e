/* Stand-in for the Tellanor streaming core (native, not available): what the queue server (GLS) reports. */
package com.tellanor.clientcore;

import java.io.Serializable;
import java.util.Arrays;

/** Listener of GlsConnect, with the message kinds and their payloads. */
public interface GlsNotify {

    enum MSG_DATA_TYPE {
        IO_DISCONNECT, RESPONSE_ALLREGIONSTATUS, RESPONSE_REGIONDETAIL, JOIN_QUEUE_RESULT, LEAVE_QUEUE_RESULT,
        NOTIFY_CONNECT_GS, NOTIFY_INFORMATION, NOTIFY_KICKED, NOTIFY_USER_QUEUE_CHANGED
    }

    /** Called on the core's own thread. */
    void OnPostMessage(MSG_DATA_TYPE type, Object data);

    /** Payload of RESPONSE_ALLREGIONSTATUS. */
    class GlsAllRegionStatus {
    }

    /** State of one region. */
    class GlsRegionStatus {
        public int s_RegionID;

        @Override
        public String toString() {
            return "GlsRegionStatus{s_RegionID=" + s_RegionID + "}";
        }
    }

    /** Payload of RESPONSE_REGIONDETAIL. */
    class GlsOneRegionDetail {
        public int s_Code;
        public String s_Desc = "";
        public GlsRegionStatus s_RegionStatus;

        @Override
        public String toString() {
            return "GlsOneRegionDetail{s_Code=" + s_Code + ", s_Desc=" + s_Desc + ", s_RegionStatus=" + s_RegionStatus + "}";
        }
    }

    /** Payload of NOTIFY_CONNECT_GS: the game server to connect to and the game it runs. */
    class GlsConnectGSInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public int s_GSMID;
        public String s_GSMToken = "";
        public String s_GSIP = "";
        public int s_GSTCPPort;
        public int s_GSUDPPort;
        public int s_SaveID;
        public int s_SerialID;
        public int s_GameID;
        public Common.Game_Mode s_GameMode;
        public Common.Game_Payment s_Payment;
        public int s_GSID;
        /** Seconds a user without VIP has to connect. */
        public int s_NonVIPWaitTimeout;
        /** Seconds a VIP user has to connect. */
        public int s_VIPWaitTimeout;
        public int s_RegionID;

        @Override
        public String toString() {
            return "GlsConnectGSInfo{s_GSMID=" + s_GSMID + ", s_GSIP=" + s_GSIP + ", s_GSTCPPort=" + s_GSTCPPort
                    + ", s_GSUDPPort=" + s_GSUDPPort + ", s_SaveID=" + s_SaveID + ", s_SerialID=" + s_SerialID
                    + ", s_GameID=" + s_GameID + ", s_GameMode=" + s_GameMode + ", s_Payment=" + s_Payment
                    + ", s_GSID=" + s_GSID + ", s_NonVIPWaitTimeout=" + s_NonVIPWaitTimeout
                    + ", s_VIPWaitTimeout=" + s_VIPWaitTimeout + ", s_RegionID=" + s_RegionID + "}";
        }
    }

    /** Payload of NOTIFY_INFORMATION: s_Type 1 account JSON, 2 save uploaded, 3 {"toast":..}. */
    class Gls_Notify {
        public int s_Type;
        public String s_Notify = "";

        @Override
        public String toString() {
            return "Gls_Notify{s_Type=" + s_Type + ", s_Notify=" + s_Notify + "}";
        }
    }

    /** Payload of NOTIFY_KICKED. */
    class GlsQueueKicked {
        public String s_Reason = "";
        public int s_Code;

        @Override
        public String toString() {
            return "GlsQueueKicked{s_Reason=" + s_Reason + ", s_Code=" + s_Code + "}";
        }
    }

    /** Payload of NOTIFY_USER_QUEUE_CHANGED; both fields null means the user is in no queue. */
    class GlsUserQueueInfo {
        public LastQueueGameInfo s_LastQueueGameInfo;
        public QueueInfo[] s_QueueInfos;

        /** The game the user queues for. */
        public static class LastQueueGameInfo {
            public int s_GameID;
            public String s_GameName = "";
            public int[] s_Regions = new int[0];

            @Override
            public String toString() {
                return "LastQueueGameInfo{s_GameID=" + s_GameID + ", s_GameName=" + s_GameName
                        + ", s_Regions=" + Arrays.toString(s_Regions) + "}";
            }
        }

        /** The user's place in one region's queue. */
        public static class QueueInfo {
            public String s_RegionName = "";
            public int s_RegionID;
            public int s_Position;
            public int s_QueueVIPNum;
            public String s_QueueStatus = "";

            @Override
            public String toString() {
                return "QueueInfo{s_RegionName=" + s_RegionName + ", s_RegionID=" + s_RegionID + ", s_Position="
                        + s_Position + ", s_QueueVIPNum=" + s_QueueVIPNum + ", s_QueueStatus=" + s_QueueStatus + "}";
            }
        }

        @Override
        public String toString() {
            return "GlsUserQueueInfo{s_LastQueueGameInfo=" + s_LastQueueGameInfo + ", s_QueueInfos="
                    + Arrays.toString(s_QueueInfos) + "}";
        }
    }
}
