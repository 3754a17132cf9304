/*
 * Robolectric tests drive MainActivity against a StubServer that each test starts before it runs
 * and stops afterwards. They check four things: that a user saved through UserDao is loaded back
 * into the static F fields when the application's onCreate runs again; that the community tab
 * toggles the reward panel and starts the plates, login and recorder screens; that the daily
 * sign-in posts once and stores the date in PropertiesUtil; and that F.PRE_SYSTEM_STATE follows
 * whether the app's package is in front as the activity moves through its lifecycle. F's static
 * fields and the stored preferences are process-wide, so tests set or check them explicitly.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.recorder.activity.MediaRecorderActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.ModuleActivity;
import com.ixlerix.hydd3.ui.fragment.TabCommunityFragment;
import com.ixlerix.hydd3.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

/**
 * The home screen and its community tab: reward panel, plates, post menu, daily sign-in, and the
 * app's foreground state kept through BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Builds the string the sign-in stores under Sign_Board, as year, month and day joined by the
     * Chinese date characters. Calendar.MONTH is zero-based, so a month index of 2 is written as
     * 3.
     */
    private static String today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * Takes a view id rather than a view, so it can only click views in the activity's own layout.
     * The always-true waitFor lets the main looper run once, so work the click posted is done
     * before the next assertion.
     */
    private static void click(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // ButterKnife's debouncing takes clicks again once the main looper ran
        waitFor("click handled", () -> true);
    }

    @Test
    public void savedUserIsRestoredAtStart() {
        // Precondition: no user is loaded and the login flag is off when the test begins.
        assertNull(F.user);
        assertFalse(F.iS_LOGIN);
        UserDo user = Hydd3Env.login(4);
        user.setNick("大山");
        // Writes the changed nick to storage, so the check below can only pass if onCreate reads
        // it back from there.
        UserDao.getInstance(Hydd3Env.context()).updateUser(user);
        // Clearing the in-memory user makes the assertions depend only on what onCreate loads.
        F.user = null;
        // the next start of the app
        ((StrawberryApplication) Hydd3Env.context()).onCreate();
        assertEquals(4, F.user.getUid());
        assertEquals("大山", F.user.getNick());
        // The restored user must be marked as the device's own user, and the login flag must be
        // set again.
        assertTrue(F.user.getIsMe() && F.iS_LOGIN);
    }

    @Test
    public void communityTabSwitchesRewardPanelAndOpensPlatesAndPostMenu() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View reward = activity.findViewById(R.id.layout_reward);
        TextView tabReward = activity.findViewById(R.id.tab_reward);
        assertEquals(View.GONE, reward.getVisibility());

        click(activity, R.id.tab_reward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        // getCreatedFromResId gives the drawable resource the background came from, so the tab's
        // selected or unselected state is checked by resource id.
        assertEquals(R.drawable.tab_msg_right_p, shadowOf(tabReward.getBackground()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.community_tab_p), tabReward.getCurrentTextColor());
        click(activity, R.id.tab_community);
        assertEquals(View.GONE, reward.getVisibility());
        assertEquals(R.drawable.tab_msg_right_n, shadowOf(tabReward.getBackground()).getCreatedFromResId());

        // The plates entry opens ModuleActivity while no one is logged in yet.
        click(activity, R.id.tx_plate);
        assertEquals(ModuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // posting needs a login
        click(activity, R.id.iv_send_forums);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once logged in, the same button opens a popup menu instead of a screen, read from the
        // application's latest popup window.
        Hydd3Env.login(1);
        click(activity, R.id.iv_send_forums);
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.more_video).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), post.getComponent().getClassName());
        // The video item passes type 0; a default of -1 makes a missing extra fail the check.
        assertEquals(0, post.getIntExtra("type", -1));
    }

    @Test
    public void signInOncePerDayHidesTheIcon() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View icon = activity.findViewById(R.id.img_sign_check);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // logged out: the dialog's button leads to the login screen
        click(activity, R.id.img_sign_check);
        // dialog_btn_one is the dialog's single button; while logged out it starts LoginActivity
        // instead of signing in.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_one).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Hydd3Env.login(2);
        click(activity, R.id.img_sign_check);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_one).performClick();
        // The sign-in counts as done once the stored Sign_Board value equals today's string;
        // waitFor keeps the looper running until it does.
        waitFor("sign-in", () -> today().equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Sign_Board, "")));
        assertEquals("签到成功，草币+5", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, icon.getVisibility());
        // showSignIcon(true) must not bring the icon back once today is signed.
        activity.showSignIcon(true);
        assertEquals(View.GONE, icon.getVisibility());

        // the server takes one sign-in per user and day
        TabCommunityFragment tab = (TabCommunityFragment) activity.getSupportFragmentManager().getFragments().get(0);
        tab.userSign();
        waitFor("second sign-in refused", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // signed today: a new start keeps the icon hidden
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.img_sign_check).getVisibility());
    }

    @Test
    public void foregroundStateFollowsTheAppThroughBaseActivity() throws Exception {
        // Reset to ORIGIN so the TOP checked below can only come from this activity's setup.
        F.PRE_SYSTEM_STATE = F.SystemState.ORIGIN;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(F.SystemState.TOP, F.PRE_SYSTEM_STATE);
        // getActivity looks up a live activity by its class; while home is alive it must return
        // this exact instance.
        assertSame(home.get(), MainActivity.getActivity(MainActivity.class));

        // another screen of the app covers it: still in front
        Hydd3Env.topPackage(home.get().getPackageName());
        home.pause().stop();
        assertEquals(F.SystemState.TOP, F.PRE_SYSTEM_STATE);
        home.restart().resume();

        // another app comes to the front: in the background until it shows again
        Hydd3Env.topPackage("com.android.launcher");
        home.pause().stop();
        assertEquals(F.SystemState.BACK, F.PRE_SYSTEM_STATE);
        home.restart().resume();
        assertEquals(F.SystemState.TOP, F.PRE_SYSTEM_STATE);

        home.pause().stop().destroy();
        // After destroy, the lookup by class no longer returns this instance.
        assertNotSame(home.get(), MainActivity.getActivity(MainActivity.class));
    }
}
