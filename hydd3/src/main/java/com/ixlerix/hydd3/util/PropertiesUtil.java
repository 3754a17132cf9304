/*
 * Wraps the private SharedPreferences file hydd3 and stores each value under its SpKey constant's
 * name. init must run before getInstance, which returns null until then.
 */
package com.ixlerix.hydd3.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; the Application hands it its context at start (init).
 */
public class PropertiesUtil {

    public enum SpKey {
        Reply_My_Post, PrivacyPassWord, LockScreenSwitch, RegisterGlobalModel, Community_ALL_List, Sign_Board
    }

    private static PropertiesUtil instance;
    private final SharedPreferences sp;

    private PropertiesUtil(Context context) {
        sp = context.getSharedPreferences("hydd3", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        instance = new PropertiesUtil(context.getApplicationContext());
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    public String getString(SpKey key, String def) {
        return sp.getString(key.name(), def);
    }

    public void setString(SpKey key, String value) {
        // apply writes to disk asynchronously, but the new value can be read back at once.
        sp.edit().putString(key.name(), value).apply();
    }

    public boolean getBoolean(SpKey key, boolean def) {
        return sp.getBoolean(key.name(), def);
    }

    public void setBoolean(SpKey key, boolean value) {
        sp.edit().putBoolean(key.name(), value).apply();
    }
}
