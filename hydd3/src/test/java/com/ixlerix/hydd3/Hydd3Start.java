package com.ixlerix.hydd3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start of hydd3 (README "Starting hydd3"): the stub server, the proxy, the LAUNCHER activity
 * of the manifest under Robolectric; prints the texts on screen and saves target/hydd3-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Hydd3Start {

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.start();
        try {
            Intent launch = Hydd3Env.context().getPackageManager().getLaunchIntentForPackage(Hydd3Env.context().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            final View screen = activity.getWindow().getDecorView();
            Hydd3Env.waitFor("the community feed", () -> {
                ListView feed = screen.findViewById(R.id.lv_community);
                return feed != null && feed.getAdapter() != null && feed.getAdapter().getCount() > 10;
            });
            // time for the pictures
            long end = System.currentTimeMillis() + 1500;
            Hydd3Env.waitFor("the pictures", () -> System.currentTimeMillis() > end);
            System.out.println("---- " + launcher.getName() + " ----");
            System.out.print(Hydd3Env.texts(screen));
            File png = new File("target/hydd3-start.png");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- saved " + png.getAbsolutePath());
        } finally {
            stub.stop();
        }
    }
}
