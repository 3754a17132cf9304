/*
 * Covers the update flow against the StubServer. The login screen checks the version and opens
 * UpdateActivity, and the check starts nothing when the installed version name already matches the
 * offered one. UpdateActivity downloads the package and hands it to the installer. The check's
 * answer is handled on another thread, so each test waits with Await instead of asserting straight
 * after setup. APK is the URL the check answer carries and the one the download fetches.
 */
package com.selnedex.paoniu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.Await;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.verificationCode.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String APK = "http://files.example/apk/paoniu-1.1.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        Glide.tearDown();
        server.stop();
    }

    @Test
    public void loginScreenChecksVersionAndOpensUpdateScreen() {
        Robolectric.setupActivity(RegisterActivity.class);

        Intent update = Await.started(UpdateActivity.class);
        assertEquals("发现新版本 1.1", update.getStringExtra("title"));
        assertEquals(APK, update.getStringExtra("urlApk"));
        assertEquals("#FFFFFF", update.getStringExtra("color"));
        StubServer.Request check = server.log.stream().filter(r -> r.path.equals("/checkAppVersion")).findFirst().get();
        // Both values are read from the logged request's query; the app's version name here is
        // 1.0, which the next test raises to 1.1.
        assertEquals("1.0", check.param("app_version"));
        assertEquals("official", check.param("app_channel"));
    }

    @Test
    public void anAppOfTheLatestVersionIsOfferedNothing() {
        // Setting versionName to 1.1 makes the installed app equal to the offered version, so no
        // update screen may start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        Robolectric.setupActivity(RegisterActivity.class);
        Await.until("the version check", () -> server.log.stream().anyMatch(r -> r.path.equals("/checkAppVersion")));
        // the answer is handled on the check's own thread: give it a moment, then nothing may have opened
        long end = System.currentTimeMillis() + 1000;
        Await.until("a moment", () -> System.currentTimeMillis() > end);
        // Each started activity is taken off the queue in turn, and any screen other than
        // UpdateActivity passes.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().equals(UpdateActivity.class.getName()));
        }
    }

    @Test
    public void updateScreenDownloadsApkAndHandsItToInstaller() throws Exception {
        // jump starts the screen from the application context, and the activity is then built from
        // the intent it recorded, as the system would build it.
        UpdateActivity.jump(app, "发现新版本 1.1", "说明", APK, "#FFFFFF", "http://media.example/pack/update/bg.png");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, Await.started(UpdateActivity.class)).setup().get();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("发现新版本 1.1", title.getText().toString());
        // The "#FFFFFF" given to jump becomes the title's text colour, Color.WHITE.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        ImageView bg = activity.findViewById(R.id.bg);
        Await.until("the background", () -> bg.getDrawable() != null);
        assertEquals(11222, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onBackPressed();
        // Back does not finish this screen.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.click_update).performClick();
        // The download runs off the main thread, so the progress dialog and then the installer
        // intent are awaited.
        Await.until("the progress dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent installer = Await.started("the installer", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a FileProvider content Uri for the file in the app's external
        // Downloads folder, with the APK MIME type.
        assertEquals("content://com.selnedex.paoniu.fileprovider/download/paoniu-1.1.apk", installer.getDataString());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "paoniu-1.1.apk");
        assertEquals("stand-in update package: com.selnedex.paoniu 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // a finished download is kept: the same url installs again without a second download
        new UpdateManager(app).startDownload(APK);
        // The next started activity is read without waiting, so startDownload must start the
        // installer at once when the file already exists.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Only one request for the APK path was logged, so the second install used the saved file.
        assertEquals(1, server.log.stream().filter(r -> r.path.equals("/apk/paoniu-1.1.apk")).count());
    }
}
