/* Stand-in for the Betop gamepad vendor SDK handle (not available): every call does nothing. */
package cn.tellanor.client.entity;

import android.app.Activity;

/**
 * A vendor pad handle: TakeOver binds the pad to an activity, Release frees it, Vibration runs
 * the two motors (0..255). No pad of this kind is ever found, so GamePadInfo keeps it null.
 */
public class BetopBfmEntity {

    public void TakeOver(Activity activity) {
    }

    public void Release() {
    }

    public void Vibration(byte left, byte right) {
    }
}
