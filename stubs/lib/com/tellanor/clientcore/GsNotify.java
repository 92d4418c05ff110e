/* Stand-in for the Tellanor streaming core (native, not available): what the game server (GS) session reports. */
package com.tellanor.clientcore;

/** Listener of GsConnect, with the message kinds and their payloads. */
public interface GsNotify {

    enum MSG_DATA_TYPE {
        present_statistic_update, input_shock, user_bekicked, io_connecting, io_connected, present_picturestart,
        present_player_list_update, present_insertcoin_result, present_online_step
    }

    /** Called on the core's own thread. */
    void OnPostMessage(MSG_DATA_TYPE type, Object data);

    /** Payload of present_statistic_update. */
    class GsStatistic {
        /** Video receive latency in ms. */
        public int video_receive_latency;

        @Override
        public String toString() {
            return "GsStatistic{video_receive_latency=" + video_receive_latency + "}";
        }
    }

    /** Payload of input_shock: pad vibration, speeds 0..65535. */
    class InputShock {
        public int s_PlayerIndex;
        public int s_LeftSpeed;
        public int s_RightSpeed;

        @Override
        public String toString() {
            return "InputShock{s_PlayerIndex=" + s_PlayerIndex + ", s_LeftSpeed=" + s_LeftSpeed + ", s_RightSpeed="
                    + s_RightSpeed + "}";
        }
    }

    /** Payload of user_bekicked: why the session was ended. */
    class KickedReason {
        public Code s_Code = Code.UNKNOWN;

        public enum Code {
            REQUIRED(0), ARENA_LOSE_BATTLE(1), CHARGE_COIN_FAILED(2), CHARGE_COIN_NOT_ENOUGH(3), CHARGE_TIMEUP(4),
            GAME_PROC_CLOSE(5), IO_DISCONNECTED(6), LONG_TIME_NO_INPUT(7), NO_VIDEO_DEVICE_LEFT(8), TRIAL_OVER(9),
            UNKNOWN(10);

            public final int value;

            Code(int value) {
                this.value = value;
            }
        }

        @Override
        public String toString() {
            return "KickedReason{s_Code=" + s_Code + "}";
        }
    }

    /** Payload of present_player_list_update. */
    class PlayerInfo {
    }

    /** Payload of present_insertcoin_result. */
    class InsertCoinResult {
        public Code s_Code = Code.NO_ERR;
        public int s_CoinUsed;

        public enum Code {
            BUSINESS_ERROR_BIND_ACCOUNT_NOT_FOUND, BUSINESS_ERROR_DEVICE_ACCOUNT_NO_MATCH,
            BUSINESS_ERROR_DEVICE_NOT_FOUND, BUSINESS_ERROR_GAME_RECORD_NOT_FOUND, BUSINESS_ERROR_INVALID_QUEST,
            BUSINESS_ERROR_INVALID_TOKEN, BUSINESS_ERROR_NOT_ARCADE_GAME_MODE, BUSINESS_ERROR_NOT_BIND_ACCOUNT,
            BUSINESS_ERROR_NOT_ENOUGH_COIN_LEFT, NOT_ENOUGH_COIN, NO_COIN_LEFT, PREV_INSERT_COIN_NOT_FINISH, NO_ERR
        }

        @Override
        public String toString() {
            return "InsertCoinResult{s_Code=" + s_Code + ", s_CoinUsed=" + s_CoinUsed + "}";
        }
    }

    /** Payload of present_online_step: how far going online has come. */
    class OnlineStep {
        public Code s_Code;

        public enum Code {
            CHECK_PARAMS, VERIFY_OP_TOKEN, VERIFY_ONLINE_ON_GSM, FETCH_GAME_INFO, HANDLE_PERSONAL_STORAGE, INIT_IO,
            STARTING_GAME, GAME_STARTED_HAS_VIDEO
        }

        @Override
        public String toString() {
            return "OnlineStep{s_Code=" + s_Code + "}";
        }
    }
}
