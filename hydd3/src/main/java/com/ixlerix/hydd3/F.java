package com.ixlerix.hydd3;

import com.ixlerix.hydd3.dao.domain.user.UserDo;

/**
 * Global state and constants of the app.
 */
public class F {

    /**
     * The app server (plain http). Tasks post to HOST + their path, see okhttp.OkHttpUtils.
     */
    public static final String HOST = "http://app.example/";

    /**
     * The logged-in user, null when logged out; restored from UserDao at start.
     */
    public static UserDo user;
    public static boolean iS_LOGIN;

    /**
     * Set from the package info at start.
     */
    public static int versionCode;
    /**
     * Whether this build asks for beta updates.
     */
    public static boolean Beta = false;

    /**
     * Foreground state kept by ui.activity.BaseActivity.
     */
    public static SystemState PRE_SYSTEM_STATE = SystemState.ORIGIN;

    public enum SystemState {
        ORIGIN, TOP, BACK, LOCK
    }
}
