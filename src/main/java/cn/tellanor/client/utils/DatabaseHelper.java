package cn.tellanor.client.utils;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * The app's one local database (server cache, TV-assistant service types).
 */
public class DatabaseHelper {

    public static FinalDb getDb(Context context) {
        return FinalDb.create(context);
    }
}
