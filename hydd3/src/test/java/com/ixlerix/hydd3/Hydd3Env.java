package com.ixlerix.hydd3;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.user.UserDo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the hydd3 tests and the start run (not a test itself).
 */
public final class Hydd3Env {

    private Hydd3Env() {
    }

    /**
     * Runs the main looper (and lets its clock move on a little) until the condition holds;
     * fails after 10 s. Answers from the stub server arrive on other threads meanwhile.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /**
     * Logs in the stub server's user uid (hydd3.json) as the app does: saved in UserDao, set in F.
     */
    public static UserDo login(long uid) {
        UserDo user = new UserDo();
        user.setUid(uid);
        user.setIsMe(true);
        UserDao.getInstance(context()).updateUser(user);
        F.user = user;
        F.iS_LOGIN = true;
        return user;
    }

    /**
     * The task on top is the app's own (a device always has it); BaseActivity.onStop asks for it.
     * With another package, the app is in the background.
     */
    @SuppressWarnings("deprecation")
    public static void topPackage(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The texts of the TextViews under view that show on screen, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
