/*
 * Drives the plate list screen and a single plate's post screen under Robolectric. Each test runs
 * against a stub HTTP server that is started before it and stopped after it. The tests reach a
 * screen through the home screen's click, or build the activity directly with pid and title_name
 * extras. They then wait on the adapters until the stub's answers arrive, and check both the
 * widgets and the requests the stub logged. Helpers count or fetch logged requests by path, scroll
 * a list to its last data row, and read the cached community lists back from preferences as JSON.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixlerix.hydd3.adapter.listview.CommunityAdapter;
import com.ixlerix.hydd3.adapter.listview.ModuleAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.cache.CommunityAllList;
import com.ixlerix.hydd3.ui.activity.CommunityPlateActivity;
import com.ixlerix.hydd3.ui.activity.ModuleActivity;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.ui.view.CommunityView;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/**
 * The plates (ModuleActivity) with follow, and a plate's posts (CommunityPlateActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatesTest {

    /**
     * Replaced before each test by the instance StubServer.start() returns; the helpers below read
     * its log of received requests.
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
     * The list carries header or footer views, so its adapter is a HeaderViewListAdapter with the
     * plate adapter wrapped inside; the cast throws if the list was given none.
     */
    private static ModuleAdapter plates(ListView list) {
        return (ModuleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Counts logged requests whose path equals this one exactly, reading the log under the stub's
     * lock as the other helpers here do.
     */
    private int requests(String path) {
        synchronized (stub) {
            return (int) stub.log.stream().filter(request -> request.path.equals(path)).count();
        }
    }

    private StubServer.Request last(String path) {
        synchronized (stub) {
            // reduce keeps the later of each pair and so leaves the newest matching request; get
            // throws NoSuchElementException when none matched.
            return stub.log.stream().filter(request -> request.path.equals(path)).reduce((a, b) -> b).get();
        }
    }

    private static void scrollToEnd(ListView list) throws InterruptedException {
        // The adapter's count includes footer rows, so they are taken off to reach the last data
        // row: with 50 plates and one footer, 51 - 1 - 1 = 49.
        int last = list.getAdapter().getCount() - list.getFooterViewsCount() - 1;
        list.setSelection(last);
        // Selection alone does not lay the row out, so this waits until the row is visible; the
        // paging checks below depend on the end being shown.
        waitFor("the list's end", () -> list.getLastVisiblePosition() >= last);
    }

    private static CommunityPlateActivity plate(String pid, String title) {
        Intent intent = new Intent(Hydd3Env.context(), CommunityPlateActivity.class).putExtra("pid", pid);
        // Opens a plate's post screen directly, passing the plate id as pid and the title shown in
        // its bar as title_name, the same extras the plate list puts on its intent.
        return Robolectric.buildActivity(CommunityPlateActivity.class, intent.putExtra("title_name", title)).setup().get();
    }

    private static List<CommunityAllList> cache() {
        // Nothing may be stored yet, hence the null default; the waits that call this check the
        // result for null before using it.
        return JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
    }

    @Test
    public void platesPageByFiftyAndOpenTheOneChosen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tx_plate).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Built from the exact intent the home screen's plate button started, so the screen gets
        // the extras the app itself sends.
        ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class, open).setup().get();
        assertEquals("版块", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_module);
        ModuleAdapter adapter = plates(list);
        // A full first page is fifty plates, and the request behind it asks cid 1, page 1, size
        // 50.
        waitFor("the first page", () -> adapter.getCount() == 50);
        StubServer.Request first = last("/plate/list");
        assertEquals("1 1 50", first.param("cid") + " " + first.param("page") + " " + first.param("size"));
        assertEquals("情感树洞", adapter.getItem(0).getPName());

        // full pages go on at the list's end; the short third page ends paging
        scrollToEnd(list);
        waitFor("the second page", () -> adapter.getCount() == 100);
        scrollToEnd(list);
        waitFor("the last, short page", () -> adapter.getCount() == 110);
        assertEquals("3", last("/plate/list").param("page"));
        scrollToEnd(list);
        // An always-true wait only lets queued looper work run, so a fourth request, had the last
        // scroll sent one, is logged before the count.
        waitFor("the looper", () -> true);
        assertEquals(3, requests("/plate/list"));
        assertFalse(Hydd3Env.texts(list).contains("正在加载"));

        // a plate of the second page opens with its own pid and name
        list.performItemClick(null, 60, 60);
        Intent chosen = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityPlateActivity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("61", chosen.getStringExtra("pid"));
        assertEquals(adapter.getItem(60).getPName(), chosen.getStringExtra("title_name"));

        // a refresh (what a pull calls) starts again from the first page
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // (the list still shows its end, so the first page may be followed at once by the second)
        waitFor("the refresh", () -> requests("/plate/list") >= 4 && adapter.getCount() % 50 == 0);
        synchronized (stub) {
            // Skipping the three paging requests leaves the refresh's own request, which must ask
            // page 1.
            assertEquals("1", stub.log.stream().filter(request -> request.path.equals("/plate/list")).skip(3).findFirst().get().param("page"));
        }

        // With the stub stopped, a newly built plate screen cannot reach the server and must show
        // the failure toast.
        stub.stop();
        Robolectric.buildActivity(ModuleActivity.class, open).setup();
        waitFor("the failure", () -> "请求失败网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Logs in as uid, or clears the login for 0, then opens a fresh plate screen and returns its
     * adapter once 50 plates load, so the follow state comes from a new server answer.
     */
    private static ModuleAdapter platesOf(long uid) throws InterruptedException {
        F.user = uid == 0 ? null : Hydd3Env.login(uid);
        ListView list = Robolectric.setupActivity(ModuleActivity.class).findViewById(R.id.lv_module);
        waitFor("the plates", () -> plates(list).getCount() == 50);
        return plates(list);
    }

    @Test
    public void followThenUnfollowIsKeptPerUser() throws Exception {
        ModuleAdapter adapter = platesOf(1);
        ListView list = BaseAppCompatActivity.getActivity(ModuleActivity.class).findViewById(R.id.lv_module);
        // Child 1 is the second visible row; the wait reads that same row's button until its text
        // changes.
        list.getChildAt(1).findViewById(R.id.tv_attention).performClick();
        waitFor("followed", () -> "已关注".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_attention)).getText().toString()));
        // Reopening as user 1 shows the follow and as user 2 does not, so the server keeps follows
        // per user.
        assertTrue(platesOf(1).getItem(1).isAttention());
        assertFalse(platesOf(2).getItem(1).isAttention());

        // The platesOf calls above switched the login to user 2, so user 1 logs in again before
        // the first screen's button is used to unfollow.
        Hydd3Env.login(1);
        list.getChildAt(1).findViewById(R.id.tv_attention).performClick();
        waitFor("unfollowed", () -> !adapter.getItem(1).isAttention());
        assertFalse(platesOf(1).getItem(1).isAttention());

        // without a login the server refuses
        ModuleAdapter guest = platesOf(0);
        // The guest row is built with getView, since the list held in list belongs to the first
        // screen, not the guest's.
        guest.getView(1, null, list).findViewById(R.id.tv_attention).performClick();
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guest.getItem(1).isAttention());
    }

    @Test
    public void plateShowsItsPinnedThenItsPostsUnderTheNearbyHeader() throws Exception {
        CommunityPlateActivity activity = plate("2", "生活日常");
        assertEquals("生活日常", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_community);
        CommunityAdapter adapter = (CommunityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Sixteen posts: one pinned post first, then 15 posts of plate 2, none pinned.
        waitFor("the plate's posts", () -> adapter.getCount() == 16);
        assertTrue(adapter.getItem(0).isTop());
        for (int i = 1; i < 16; i++) {
            assertTrue("2".equals(adapter.getItem(i).getSid()) && !adapter.getItem(i).isTop());
        }
        // The first load asks for plate 2 from cursor 0.
        assertEquals("2 0", last("/community/list").param("sid") + " " + last("/community/list").param("cursor"));

        ViewFlipper tips = activity.findViewById(R.id.tip_view);
        // The flipper holds three tips, and clicking its parent opens the nearby screen.
        assertEquals(3, tips.getChildCount());
        ((View) tips.getParent()).performClick();
        assertEquals(NearByActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // more asks for the plate's posts older than the last one
        CommunityView view = (CommunityView) ((ViewGroup) activity.findViewById(R.id.layout_plate)).getChildAt(0);
        view.onLoadMore();
        waitFor("more", () -> requests("/community/list") == 2);
        StubServer.Request more = last("/community/list");
        // The cursor for more is the htime of the last shown post, item 15.
        assertEquals("2 " + adapter.getItem(15).getHtime(), more.param("sid") + " " + more.param("cursor"));
        // an answer without a list keeps the posts shown
        view.postMoreResult(null);
        view.postResult(null);
        assertEquals(16, adapter.getCount());
    }

    @Test
    public void plateCacheIsKeptApartFromAllPosts() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // Opening the home screen caches all posts first: 22 of them in entry 0.
        waitFor("all posts cached", () -> cache() != null && cache().get(0).getAllModels() != null
                && cache().get(0).getAllModels().size() == 22);
        ListView list = plate("3", "吐槽大会").findViewById(R.id.lv_community);
        // Opening plate 3 adds a second cache entry with sid 3 and leaves entry 0 at 22 posts.
        waitFor("the plate cached", () -> cache().size() == 2);
        List<CommunityAllList> cache = cache();
        assertEquals("全部 3", cache.get(0).getSid() + " " + cache.get(1).getSid());
        assertEquals(22, cache.get(0).getAllModels().size());
        int count = cache.get(1).getAllModels().size();
        // The cached count equals the list's rows minus 2, the rows that are not posts.
        assertEquals(list.getAdapter().getCount() - 2, count);

        // with no server the plate opens on its own cached posts
        stub.stop();
        CommunityAdapter again = (CommunityAdapter) ((HeaderViewListAdapter) plate("3", "吐槽大会")
                .<ListView>findViewById(R.id.lv_community).getAdapter()).getWrappedAdapter();
        waitFor("the refresh to fail", () -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, again.getCount());
        // The last row belongs to plate 3, so the plate reads its own cache entry and not entry 0.
        assertEquals("3", again.getItem(count - 1).getSid());
    }
}
