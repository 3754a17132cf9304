/*
 * Robolectric tests that drive three features from the user's side: the About screen's update
 * check against a local StubServer, the privacy-password screen in its set, turn-off and unlock
 * modes, and the local-video picker fed by a MediaStore provider that the tests install. A fresh
 * stub server starts before each test and is stopped after it. The helpers share one pattern:
 * perform a click or a text entry, then poll with Hydd3Env.waitFor until a visible result appears,
 * such as a toast, remark text, a finished screen, a cleared field or list rows. Intents that
 * screens start are read back through Robolectric shadows and replayed to build the next screen.
 */
package com.ixlerix.hydd3.ui;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.Hydd3Env;
import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.dao.domain.user.Video;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.recorder.activity.MediaRecorderActivity;
import com.ixlerix.hydd3.ui.activity.AboutUsActivity;
import com.ixlerix.hydd3.ui.activity.PrivacyPasswordActivity;
import com.ixlerix.hydd3.ui.activity.SendForumsVideoActivity;
import com.ixlerix.hydd3.ui.activity.SendRewardVideoActivity;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.ixlerix.hydd3.util.PropertiesUtil.SpKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** About and its update check, the privacy password, the local video pick. */
@RunWith(RobolectricTestRunner.class)
public class AboutPrivacyVideoTest {

    /**
     * Local HTTP server that the app's requests reach during a test; updateCheckRules also stops
     * it part way through to get a network failure.
     */
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    /**
     * Puts F.Beta back to false after updateCheckRules sets it to true; it is set through the
     * class, so otherwise it would carry into later tests.
     */
    @After
    public void tearDown() {
        F.Beta = false;
        stub.stop();
    }

    /**
     * Clicks the check row, then waits until the check answers, either with a toast or with text
     * in the version remark. The toast count is reset first so that a toast from an earlier check
     * cannot end the wait at once.
     */
    private static void checkUpdate(AboutUsActivity about) throws Exception {
        ShadowToast.reset();
        about.findViewById(R.id.layout_check_new).performClick();
        waitFor("update", () -> ShadowToast.shownToastCount() > 0 || remand(about).length() > 0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The version remark holds the up-to-date answer; the other outcomes leave it empty and answer
     * with a toast.
     */
    private static String remand(AboutUsActivity about) {
        return ((TextView) about.findViewById(R.id.text_version_remand)).getText().toString();
    }

    @Test
    public void aboutChecksForUpdate() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // Every text on the About screen as Hydd3Env.texts joins them, one per line, so any change
        // to a label breaks this match.
        assertEquals("返回\n关于hydd3\nhydd31.0\n2016.5.8\n检查新版本\n用户协议\n", Hydd3Env.texts(about.getWindow().getDecorView()));
        checkUpdate(about);
        assertEquals("已是最新版本！", remand(about));
        // A dialog opened during the check is no longer showing once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckRules() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        F.Beta = true; // a newer version
        checkUpdate(about);
        assertEquals("发现新版本1.1 beta：本地视频发帖更快", toast());
        // A newer version is announced only by toast, and the remark stays empty.
        assertEquals("", remand(about));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // server down
        stub.stop();
        // With the stub stopped, the request fails and the toast shows OkHttpUtils.NET_FAIL.
        checkUpdate(about);
        assertEquals(OkHttpUtils.NET_FAIL, toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // no network
        ShadowDialog.reset();
        // With no active network, the check ends before any request: it toasts network_false and
        // opens no dialog at all.
        shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        checkUpdate(about);
        assertEquals(about.getString(R.string.network_false), toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static PropertiesUtil prefs() {
        return PropertiesUtil.getInstance();
    }

    /**
     * With the PrivacyPasswordSet extra, the screen sets a password while LockScreenSwitch is off
     * and turns the lock off while it is on. Without the extra, as in privacyPasswordRules, it
     * asks to unlock.
     */
    private static ActivityController<PrivacyPasswordActivity> privacySet() {
        Intent intent = new Intent().putExtra(PrivacyPasswordActivity.PrivacyPasswordSet, true);
        return Robolectric.buildActivity(PrivacyPasswordActivity.class, intent).setup();
    }

    /** Waits until the screen finished or cleared the field. */
    private static void enter(PrivacyPasswordActivity screen, String password) throws Exception {
        EditText field = screen.findViewById(R.id.password_text);
        // Setting the text is enough to submit, because the screen checks the entry as the text
        // changes and no button is pressed. An enabled, empty field means the screen took the
        // entry and is waiting for the next one.
        field.setText(password);
        waitFor("password", () -> screen.isFinishing() || field.isEnabled() && field.length() == 0);
    }

    @Test
    public void privacyPasswordIsSetThenTurnedOff() throws Exception {
        PrivacyPasswordActivity set = privacySet().get();
        // Set mode needs the password twice; the second matching entry stores it, toasts success
        // and finishes.
        enter(set, "123456");
        enter(set, "123456");
        assertEquals("设置成功", toast());
        assertTrue(set.isFinishing());
        // turn-off mode
        PrivacyPasswordActivity off = privacySet().get();
        enter(off, "000000");
        assertEquals("密码错啦好好想想~", toast());
        assertTrue(prefs().getBoolean(SpKey.LockScreenSwitch, false));
        enter(off, "123456");
        assertEquals("关闭成功", toast());
        assertFalse(prefs().getBoolean(SpKey.LockScreenSwitch, true));
    }

    @Test
    public void privacyPasswordRules() throws Exception {
        // set mode
        PrivacyPasswordActivity set = privacySet().get();
        enter(set, "123456");
        // A mismatch sends set mode back to its first step.
        enter(set, "654321");
        assertEquals("两次密码不一致，重新设置密码", toast());
        // 111111 is therefore a new first entry and not a confirmation, so no password is stored
        // yet.
        enter(set, "111111");
        assertEquals("", prefs().getString(SpKey.PrivacyPassWord, ""));
        set.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(set.isFinishing());
        // unlock mode
        prefs().setString(SpKey.PrivacyPassWord, "123456");
        PrivacyPasswordActivity unlock = Robolectric.setupActivity(PrivacyPasswordActivity.class);
        enter(unlock, "000000");
        assertEquals("密码错啦好好想想~", toast());
        // Back in unlock mode does not close the screen; it starts the home screen, so the lock
        // stays in place.
        unlock.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(unlock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(unlock.isFinishing());
        enter(unlock, "123456");
        assertTrue(unlock.isFinishing());
    }

    /** The set or turn-off screen (the switch decides), given the password and closed. */
    private static void setOrTurnOff(String password) throws Exception {
        // Loops because set mode takes two entries and turn-off mode takes one; each pass enters
        // the same password until the screen finishes.
        ActivityController<PrivacyPasswordActivity> screen = privacySet();
        while (!screen.get().isFinishing()) {
            enter(screen.get(), password);
        }
        screen.pause().stop().destroy();
    }

    /** The Intent of the screen that home started on resuming, or null. */
    private static Intent startedBy(ActivityController<MainActivity> home) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees only starts that have not been read yet.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void privacyPasswordIsAskedWhenTheAppComesToTheFront() throws Exception {
        // Stores 123456, which turns LockScreenSwitch on.
        setOrTurnOff("123456");
        // a launcher start: the unlock screen over the home
        F.PRE_SYSTEM_STATE = F.SystemState.ORIGIN;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Puts the app's own package on top, as when the app is started from a launcher.
        Hydd3Env.topPackage(home.get().getPackageName());
        home.pause().stop();
        // Built from the intent that home started, which is the unlock screen.
        ActivityController<PrivacyPasswordActivity> unlock = Robolectric.buildActivity(PrivacyPasswordActivity.class, startedBy(home)).setup();
        assertEquals("输入密码\n", Hydd3Env.texts(unlock.get().getWindow().getDecorView()));
        enter(unlock.get(), "000000");
        assertFalse(unlock.get().isFinishing());
        enter(unlock.get(), "123456");
        assertTrue(unlock.get().isFinishing());
        // Ordered like a real return: unlock pauses, home restarts and resumes, then unlock is
        // stopped and destroyed. Home must not ask again right after a correct unlock.
        unlock.pause();
        home.restart().resume();
        unlock.stop().destroy();
        assertNull(startedBy(home));
        // back from the background: asked again
        Hydd3Env.topPackage("com.android.launcher");
        // With the launcher package on top, home's stop and resume count as a return from the
        // background, so the unlock screen is started again.
        home.pause().stop().restart().resume();
        assertEquals(PrivacyPasswordActivity.class.getName(), startedBy(home).getComponent().getClassName());
        // turned off: nothing asked
        setOrTurnOff("123456");
        home.pause().stop().restart().resume();
        assertNull(startedBy(home));
    }

    /** The MediaStore's videos (title, duration ms). */
    private static void videos(Object... titleDuration) {
        // Installs a FakeMediaProvider for the MediaStore authority and inserts one video for each
        // pair of arguments. Each pair is a title and then a duration in milliseconds as a Long:
        // an int duration fails the cast, and an odd count reads past the end of the array.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < titleDuration.length; i += 2) {
            ContentValues video = new ContentValues();
            // The display name is the title plus .mp4; for example, walk becomes walk.mp4.
            video.put(Media.DISPLAY_NAME, titleDuration[i] + ".mp4");
            video.put(Media.TITLE, (String) titleDuration[i]);
            video.put(Media.DURATION, (Long) titleDuration[i + 1]);
            Hydd3Env.context().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, video);
        }
    }

    private static ListView pickerList(Intent intent) throws Exception {
        ListView list = Robolectric.buildActivity(MediaRecorderActivity.class, intent).setup().get().findViewById(R.id.listview);
        // Either rows or a toast ends the wait, because a scan that finds nothing shows a toast
        // and no rows.
        waitFor("videos", () -> list.getChildCount() > 0 || ShadowToast.shownToastCount() > 0);
        return list;
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void videoIsPickedForACommunityPost() throws Exception {
        // A 60 s and a 90 s video; the picker lists sea (1:30) first and walk (1:00) second, so
        // position 1 is walk.
        videos("walk", 60_000L, "sea", 90_000L);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Hydd3Env.login(1);
        main.findViewById(R.id.iv_send_forums).performClick();
        waitFor("post menu", () -> true);
        // The post menu opens as a popup window, and its video entry starts the picker.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_video).performClick();
        ListView list = pickerList(shadowOf(main).getNextStartedActivity());
        MediaRecorderActivity picker = (MediaRecorderActivity) list.getContext();
        assertEquals("返回\n本地视频\nsea\n1:30\nwalk\n1:00\n", Hydd3Env.texts(picker.getWindow().getDecorView()));
        Video video = (Video) list.getAdapter().getItem(1);
        // long press: the player
        list.getChildAt(1).performLongClick();
        // The long press hands the video to a player as a content uri with a read grant.
        Intent play = shadowOf(picker).getNextStartedActivity();
        assertEquals("content", play.getData().getScheme());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        pick(list, 1);
        // Picking opens a confirm dialog; confirming starts the forum video post with the path in
        // VIDEO_TAG and closes the picker.
        confirm();
        Intent post = shadowOf(picker).getNextStartedActivity();
        assertEquals(SendForumsVideoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(video.getPath(), post.getStringExtra("VIDEO_TAG"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void videoPickRules() throws Exception {
        // none on the device
        videos();
        // With no videos, the adapter is never set and a toast reports that none were found.
        assertNull(pickerList(new Intent()).getAdapter());
        assertEquals("木有扫描到视频!", toast());
        // over 5 minutes; a reward post
        videos("long", 300_001L, "short", 300_000L);
        // With type 1, the picker returns the path to this reward post screen, which is read below
        // from its videoPath field.
        SendRewardVideoActivity reward = Robolectric.setupActivity(SendRewardVideoActivity.class);
        // Clears the earlier no-video toast so that it cannot end the next wait before the rows
        // appear.
        ShadowToast.reset();
        ListView list = pickerList(new Intent().putExtra("type", 1));
        // Position 1 is long, at 300001 ms, one millisecond over five minutes (300000 ms), so it
        // is refused with a toast. Position 0 lasts exactly 300000 ms and is accepted.
        pick(list, 1);
        assertEquals("请选择视频小于5分钟的哦~", toast());
        pick(list, 0);
        confirm();
        assertEquals(((Video) list.getAdapter().getItem(0)).getPath(),
                ReflectionHelpers.getField(reward, "videoPath"));
        assertTrue(((MediaRecorderActivity) list.getContext()).isFinishing());

        // gone before the scan's answer shows
        Robolectric.setupContentProvider(HeldMediaStore.class, MediaStore.AUTHORITY);
        // The scan's query blocks on ANSWER, so the screen is set up while its answer is still
        // pending.
        ActivityController<MediaRecorderActivity> left = Robolectric.buildActivity(MediaRecorderActivity.class).setup();
        HeldMediaStore.ANSWER.countDown();
        Thread.sleep(1000);
        left.destroy();
        // The answer reaches the main looper only now, after destroy; the test passes if handling
        // it on a destroyed screen throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A MediaStore that answers no videos once the test lets it. */
    public static class HeldMediaStore extends ContentProvider {
        /**
         * With a count of one, every query waits until the test counts down once, and any query
         * after that returns at once.
         */
        static final CountDownLatch ANSWER = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                ANSWER.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A null cursor is the answer for no videos.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
