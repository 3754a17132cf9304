/*
 * Runs the app's start path under Robolectric against a local stub server: the launcher screen,
 * the screens it leads to, an update click, a login with a test number, then home, one screen
 * opened from it and a tab switch. Each screen is opened from the intent the previous step
 * started, so the order of open(next()) calls has to follow the app's own flow. After each step
 * show() lets the looper run, prints visible texts and page URLs and renders the window to a
 * numbered PNG; the server is stopped even when a step fails.
 */
package com.selnedex.paoniu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start of paoniu (README "Starting paoniu"): the stub server, then the LAUNCHER activity of the
 * manifest and each screen it leads to; prints each screen's texts and saves it as target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaoniuStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts saved screenshots so file names are numbered in order, starting at 1.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity welcome = open(launch);
            Activity register = open(next());
            Activity update = open(next());
            // The intent this click starts is printed, not opened; the update screen is then
            // captured again to show its state after the click.
            update.findViewById(R.id.click_update).performClick();
            Intent installer = next();
            show(update);
            System.out.println("installer: " + installer.getAction() + " " + installer.getData() + " " + installer.getType());

            // back on the login: the test number goes straight to the home
            ((TextView) register.findViewById(R.id.edit_account)).setText("13900000000");
            // The login activity is still alive, so its views can be driven after later screens
            // were opened.
            register.findViewById(R.id.tv_register).performClick();
            Activity home = open(next());
            home.findViewById(R.id.img_ur110).performClick();
            open(next());
            ((TabLayout) home.findViewById(R.id.main_tabs)).getTabAt(1).select();
            show(home);
        } finally {
            server.stop();
        }
    }

    /** Launches the activity the intent names, runs the looper a while, shows it. */
    private Activity open(Intent intent) throws Exception {
        // The intent must name a component; one without it throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the screen is built
        // before show() reads it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    /** The next screen started by the app, waited for up to 10 s. */
    private Intent next() throws Exception {
        // 500 rounds of about 20 ms give the roughly 10 s limit.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // permission requests go through startActivityForResult too: not a screen of the app
            if (intent != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return intent;
            run(20);
        }
        throw new AssertionError("no activity started");
    }

    /** Lets the main looper (and the clock) run for about ms milliseconds of wall time. */
    private static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            // idleFor moves the looper clock on by 10 ms and runs what is due, so delayed posts
            // fire, while the sleep gives background threads such as network replies real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private void show(Activity activity) throws Exception {
        // 1.5 s lets pending replies and delayed UI work settle before the screen is read.
        run(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen; only one owned by this activity is
        // printed.
        if (dialog != null && dialog.getOwnerActivity() != activity) dialog = null;
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + (dialog != null && dialog.isShowing() ? " (with a dialog)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out to the full display before drawing, so the
        // bitmap gets real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example the third capture, of a screen named Foo, becomes target/start-3-Foo.png;
        // the target directory must already exist or the stream fails to open.
        File png = new File("target", "start-" + (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view drops its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            // Texts over 80 characters are cut to their first 80 plus an ellipsis.
            System.out.println("   " + view.getClass().getSimpleName() + ": " + (text.length() > 80 ? text.substring(0, 80) + "…" : text));
        }
        // Web views print their current URL, since their content holds no TextView.
        if (view instanceof com.tencent.smtt.sdk.WebView) System.out.println("   page: " + ((com.tencent.smtt.sdk.WebView) view).getUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
