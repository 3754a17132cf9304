/*
 * Base activity that supplies toast helpers, records screen size and density in static fields, and
 * keeps a static list of live activities. It tracks whether the app went to the background through
 * F.PRE_SYSTEM_STATE: onStop marks BACK when another package is on top, and onResume turns ORIGIN,
 * BACK or LOCK back into TOP. Resume and pause are reported to TCAgent. Glide requests are paused
 * on stop, and Glide's memory is cleared on destroy. The control flag gates the state tracking and
 * the removal from the cache.
 */
package com.ixlerix.hydd3.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixlerix.hydd3.F;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * 屏幕宽度
     */
    public static int mScreenWidth;
    /**
     * 屏幕高度
     */
    public static int mScreenHeight;
    //屏幕密度
    public static float mDensity;

    public static final String CONTROL = "b_ctl";

    /**
     * Every onCreate adds the activity here; onDestroy removes it only while control is true.
     */
    public final static List<BaseActivity> activityCache = new ArrayList<BaseActivity>();

    /**
     * isTop compares the foreground package against this name, the app's own package.
     */
    private static final String packageName = "com.ixlerix.hydd3";
    private static ActivityManager activityManager = null;
    public static Ringtone ringtone = null;
    public static Vibrator vibrator = null;

    /**
     * Set to this in onCreate and null before it.
     */
    protected Activity mBaseContext;

    /**
     * True by default; a subclass that sets it false is left out of background tracking and cache
     * removal.
     */
    protected boolean control = true;

    private Handler mHandler = new Handler();

    protected void showShortToast(final int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(final int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Calls AppCompatActivity's finish directly, so any finish override in a subclass is skipped.
     */
    protected void defaultFinish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        Log.d("baseActivity", "add activity" + this);
        activityCache.add(this);
        //震动初始化
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //屏幕宽高获取
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Each created activity overwrites these static fields, so they hold the metrics read by
        // the latest onCreate.
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        mDensity = metric.density;
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.d("baseActivity", this + " resume");
        // On the first resume, ORIGIN becomes TOP; returning from BACK or LOCK logs that auto
        // login is due and resets the state to TOP.
        if (control) {
            if (F.PRE_SYSTEM_STATE == F.SystemState.ORIGIN) {
                F.PRE_SYSTEM_STATE = F.SystemState.TOP;
            }
            if (F.PRE_SYSTEM_STATE == F.SystemState.BACK ||
                    F.PRE_SYSTEM_STATE == F.SystemState.LOCK) {
                Log.d("baseActivity", "to do autoLogin");
                F.PRE_SYSTEM_STATE = F.SystemState.TOP;
            }
        }
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("baseActivity", this + " pause");
        TCAgent.onPause(this);
    }

    /**
     * Pauses this activity's Glide requests before running the foreground check and super.onStop.
     */
    @Override
    protected void onStop() {
        /**
         * 停止glide加载
         */
        Glide.with(mBaseContext).onStop();
        if (control) {
            boolean isTop = isTop();
            Log.d("baseActivity", this + " stop");
            Log.d(this + "", "stop isTop" + isTop);
            // For example, pressing Home puts the launcher on top, so the state becomes BACK;
            // opening another screen of this app keeps this package on top, so the state is left
            // unchanged.
            if (!isTop) {
                Log.d(this + "", "to back");
                F.PRE_SYSTEM_STATE = F.SystemState.BACK;
            }
        }
        super.onStop();
    }

    /**
     * 判断应用是否在前台
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    private boolean isTop() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Takes the top activity of the most recent running task and compares its package with
        // this app's package name.
        String pName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
        return pName.equals(packageName);

    }

    @Override
    protected void onDestroy() {
        Log.d("baseActivity", this + "destory");
        if (control) {
            BaseActivity.activityCache.remove(this);
        }
        /**
         * 清除glide缓存
         */
        Glide.get(this).clearMemory();
        // Every destroy empties Glide's memory cache and bitmap pool and then requests a garbage
        // collection.
        Glide.get(this).getBitmapPool().clearMemory();
        System.gc();
        super.onDestroy();
    }
}
