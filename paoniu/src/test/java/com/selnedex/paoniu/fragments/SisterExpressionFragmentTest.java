/*
 * Each test opens the home screen, selects the cards tab and lets 2.5 s of main-looper time pass.
 * Time in these tests is looper time advanced by pass, not wall time. The helpers read cards
 * through the RecyclerView: topCard takes the holder at adapter position 0, topCategory reads the
 * marquee's current line, and swipeTopCardLeft sends a synthetic drag to the left. The tests cover
 * cycling categories by refresh, emptying the stack by swiping, and saving a card's image behind a
 * runtime permission answered by hand.
 */
package com.selnedex.paoniu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnedex.paoniu.Await;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.activity.MainActivity;
import com.selnedex.paoniu.utils.ImgUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SisterExpressionFragmentTest {
    private StubServer server;
    /**
     * The controller is kept so that a test can pause, stop and destroy the activity while a
     * refresh is still pending.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private RecyclerView cards;

    /** The home on the cards tab, once its first refresh (2 s) has shown the category 小情话. */
    @Before
    public void openCards() throws Exception {
        server = StubServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        ((TabLayout) home.findViewById(R.id.main_tabs)).getTabAt(1).select();
        cards = home.findViewById(R.id.recyclerView);
        pass(2500);
    }

    @After
    public void stopServer() {
        Glide.tearDown();
        server.stop();
    }

    private static void pass(long millis) {
        // idleFor moves the paused looper's clock forward and runs everything that falls due in
        // that span; for example, pass(2100) runs a task posted 2000 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View topCard() {
        // findViewHolderForAdapterPosition gives null when position 0 is not laid out, so these
        // helpers need a card on the stack.
        return cards.findViewHolderForAdapterPosition(0).itemView;
    }

    private String topCategory() {
        SimpleMarqueeView marquee = topCard().findViewById(R.id.simpleMarquee);
        return ((TextView) marquee.getCurrentView()).getText().toString();
    }

    private void swipeTopCardLeft() {
        // The drag starts at the list's centre and moves 40 px left every 10 ms, then lifts at x −
        // 400 after 110 ms; on a 480 px wide list it runs from 240 to −160.
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 400, y, 0));
        pass(1000);
    }

    @Test
    public void aPullEmptiesTheStackUntilTheNextCategoryShowsAndEndsWithTheScreen() {
        SmartRefreshLayout refreshLayout = home.findViewById(R.id.refreshLayout);
        // autoRefresh only posts the refresh, so the swipe happens while it is pending. 1000 ms
        // plus 1100 ms then passes the 2 s the refresh needs before the next category shows.
        refreshLayout.autoRefresh();
        swipeTopCardLeft();
        assertEquals(0, cards.getChildCount());
        pass(1100);
        assertEquals("当前类型: 求原谅", topCategory());

        refreshLayout.autoRefresh();
        // A second refresh is left pending while the activity is destroyed, and its delayed work
        // then runs during the 2.1 s that follow. The test passes as long as nothing throws.
        controller.pause().stop().destroy();
        pass(2100);
    }

    @Test
    public void pullsCycleFiveCategoriesAndSwipingTheLastCardReloads() {
        assertEquals("当前类型: 小情话", topCategory());
        SmartRefreshLayout refreshLayout = home.findViewById(R.id.refreshLayout);
        // Starting from the first category, five refreshes walk through the categories in this
        // order and end back at the start, each needing just over 2 s.
        for (String category : new String[]{"求原谅", "段子", "调戏", "打招呼", "小情话"}) {
            refreshLayout.autoRefresh();
            pass(2100);
            assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
            assertEquals("当前类型: " + category, topCategory());
        }

        // One swipe removes one card, and the count − 1 swipes after it empty the list, which
        // toasts a hint and reloads to the full count.
        int count = cards.getAdapter().getItemCount();
        swipeTopCardLeft();
        assertEquals(count - 1, cards.getAdapter().getItemCount());
        for (int i = 1; i < count; i++) swipeTopCardLeft();
        assertEquals("刷新可以换数据哦", ShadowToast.getTextOfLatestToast());
        assertEquals(count, cards.getAdapter().getItemCount());
    }

    /** Waits for the app's next permission request and answers it as the system's dialog does. */
    private void answerPermissionRequest(int result) {
        Intent request = Await.started("a permission request", i -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Granting on the application shadow as well keeps later permission checks consistent with
        // the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The extras carry one result per name; for example, two names denied give {-1, -1}.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void saveAsksTheFragmentForPermissionAndSavesOnlyAFileWhenGranted() {
        View save = topCard().findViewById(R.id.img_download);
        save.performClick();
        assertEquals("保存到相册", ShadowToast.getTextOfLatestToast());
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("允许权限后,才可保存哟android.permission.READ_EXTERNAL_STORAGE", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        save.performClick();
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // After the grant, exactly one path has reached the media scanner and the file at that
        // path is not empty.
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);

        // A null bitmap adds no scanned path, so the count stays at one.
        ImgUtils.updateToSystemAlbum(home, null);
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }
}
