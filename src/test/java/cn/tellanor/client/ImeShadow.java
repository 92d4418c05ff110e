package cn.tellanor.client;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The device's answer to hiding the soft keyboard, which Robolectric always answers true:
 * hideSoftInputFromWindow tells whether a keyboard was showing (and so was hidden).
 */
@Implements(InputMethodManager.class)
public class ImeShadow extends ShadowInputMethodManager {

    @Implementation
    protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
        boolean shown = isSoftInputVisible();
        super.hideSoftInputFromWindow(windowToken, flags);
        return shown;
    }
}
