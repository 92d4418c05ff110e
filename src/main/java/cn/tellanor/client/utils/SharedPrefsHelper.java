/*
 * Wraps one private SharedPreferences file. The put methods stage values on a single editor made
 * in the constructor, and the getters see none of them until commit() is called.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context context, String fileName)
    {
        prefs=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor=prefs.edit();
    }

    public void commit()
    {
        // Writes the staged values to storage synchronously, blocking the calling thread until it
        // finishes.
        editor.commit();
    }


    public void putFloat(String key,float value)
    {
        editor.putFloat(key, value);
    }

    public void putInt(String key,int value)
    {
        editor.putInt(key, value);
    }

    public void putLong(String key,long value)
    {
        editor.putLong(key, value);
    }

    public void putString(String key,String value)
    {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value);
    }

    /**
     * Each getter returns def when the key is absent. A key stored with a different type makes the
     * platform throw ClassCastException.
     */
    public float getFloat(String key, float def)
    {
        return prefs.getFloat(key, def);
    }

    public int getInt(String key, int def)
    {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def)
    {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def)
    {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def)
    {
        return prefs.getBoolean(key, def);
    }
}
