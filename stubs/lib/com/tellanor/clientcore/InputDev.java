/* Stand-in for the Tellanor streaming core (native, not available): the input types GsConnect takes. */
package com.tellanor.clientcore;

/** Pad (XInput layout), keyboard and mouse input types. */
public class InputDev {

    /** Pad state: XInput button bits, triggers 0..255, sticks -32767..32767 with Y up. */
    public static class Xinput {
        public short sLeftTrigger;
        public short sRightTrigger;
        public int sButtons;
        public short sThumbLX;
        public short sThumbLY;
        public short sThumbRX;
        public short sThumbRY;

        @Override
        public String toString() {
            return "buttons=0x" + Integer.toHexString(sButtons) + " lt=" + sLeftTrigger + " rt=" + sRightTrigger
                    + " lx=" + sThumbLX + " ly=" + sThumbLY + " rx=" + sThumbRX + " ry=" + sThumbRY;
        }
    }

    public static class Keyboard {
        public enum Action {
            DOWN, UP
        }
    }

    public static class Mouse {
        public enum KeyCode {
            BTN_LEFT
        }

        public enum Action {
            DOWN, UP
        }
    }
}
