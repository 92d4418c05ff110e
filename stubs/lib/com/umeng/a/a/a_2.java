/* Stand-in for the Umeng analytics agent (not available): every report is a no-op. */
package com.umeng.a.a;

import android.content.Context;

/** Analytics calls: debug switch, init, page start/end, resume/pause, purchase and bonus events. */
public class a_2 {
    /** Debug logging on or off. */
    public static void a(boolean debug) {
    }

    /** Init with the application context. */
    public static void c(Context context) {
    }

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Activity resumed. */
    public static void a(Context context) {
    }

    /** Activity paused. */
    public static void b(Context context) {
    }

    /** A purchase of number items at price each. */
    public static void a(String item, int number, int price) {
    }

    /** A bonus of coins for a trigger. */
    public static void a(int coin, int trigger) {
    }
}
