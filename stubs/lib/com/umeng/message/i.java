/* Stand-in for the Umeng push SDK (not available): a PushAgent that registers nothing. */
package com.umeng.message;

import android.content.Context;

import org.json.JSONException;

/** The push agent: enable, register callback, alias; nothing is sent and the callback never fires. */
public class i {
    private static i instance;
    private boolean enabled;

    private i() {
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** Enables push. */
    public void h() {
        enabled = true;
    }

    /** Sets the register callback; with no push service it is never called. */
    public void a(a_2 callback) {
    }

    /** Adds an alias of the given type; returns whether it was added (never, without a service). */
    public boolean a(String alias, String type) throws com.umeng.message.b.g, JSONException {
        return false;
    }

    /** Whether push is enabled. */
    public boolean b() {
        return enabled;
    }

    /** Whether the device is registered. */
    public boolean p() {
        return false;
    }

    /** The device token, empty when not registered. */
    public String q() {
        return "";
    }
}
