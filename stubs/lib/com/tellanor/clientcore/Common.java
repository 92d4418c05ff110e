/* Stand-in for the Tellanor streaming core (native, not available): shared types of GlsConnect and GsConnect. */
package com.tellanor.clientcore;

/** Result message and the enums the core's calls take. */
public class Common {

    /** A call's result: s_Code 0 is success; s_Desc is never null. */
    public static class ResultMessage {
        public int s_Code;
        public String s_Desc = "";

        public ResultMessage() {
        }

        public ResultMessage(int code, String desc) {
            this.s_Code = code;
            this.s_Desc = desc == null ? "" : desc;
        }

        @Override
        public String toString() {
            return "ResultMessage{s_Code=" + s_Code + ", s_Desc=" + s_Desc + "}";
        }
    }

    public enum ClientType {
        MOBILE_ANDROID_PAD
    }

    /** How a game starts: from a save (1), new (2) or host/arcade (4). */
    public enum Game_Mode {
        FROM_SAVE(1), NEW(2), HOST(4);

        private final int value;

        Game_Mode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The mode with this number, or null. */
        public static Game_Mode valueOf(int value) {
            for (Game_Mode m : values()) {
                if (m.value == value) {
                    return m;
                }
            }
            return null;
        }
    }

    /** How a game is paid: trial (0), arcade (1), coin (2) or bought (4). */
    public enum Game_Payment {
        TRIAL(0), ARCADE(1), COIN(2), BOUGHT(4);

        private final int value;

        Game_Payment(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The payment with this number, or null. */
        public static Game_Payment valueOf(int value) {
            for (Game_Payment p : values()) {
                if (p.value == value) {
                    return p;
                }
            }
            return null;
        }
    }

    public enum AudioDecodeType {
        Auto, FFMpeg
    }

    public enum AudioPlayType {
        Auto
    }

    public enum VideoDecodeType {
        Auto, FFMpeg, MediaCodec
    }

    public enum VideoRenderType {
        Auto
    }
}
