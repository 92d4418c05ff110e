package cn.tellanor.client.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about the installed app (version, name, storage, channel) and date formatting.
 */
public class AppInfoUtils {

    /** The manifest versionCode, 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The client version sent to the queue and game servers: the versionCode. */
    public static int getClientVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The app's private files directory. */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The CHANNEL meta-data as a number; 0 when it is a name. */
    public static int getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            if (channel instanceof Integer) {
                return (Integer) channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** yyyy-MM-dd */
    public static String formatDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
