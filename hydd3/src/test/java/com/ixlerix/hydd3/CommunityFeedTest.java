/*
 * Runs MainActivity under Robolectric against a stub server that is started before each test and
 * stopped after it, and checks the community feeds. Helpers find each feed's CommunityFragment by
 * its "key" argument and unwrap the ListView's wrapper adapter to reach CommunityAdapter. Other
 * helpers count or fetch logged stub requests while holding the stub's lock, since answers arrive
 * on other threads. The first test walks the all feed's rows, taps and paging down to a short
 * page. The second checks the elite and newest feeds and the cached copy that a start without the
 * server shows.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.adapter.listview.CommunityAdapter;
import com.ixlerix.hydd3.dao.domain.cache.CommunityAllList;
import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.ui.activity.PersonInfoActivity;
import com.ixlerix.hydd3.ui.activity.PostDetailsActivity;
import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The three community feeds of the home screen, against the stub server's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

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
     * The list of the feed with that key (0 all, 1 elite, 2 newest).
     */
    private static ListView feed(MainActivity activity, int key) {
        return fragment(activity, key).getView().findViewById(R.id.lv_community);
    }

    private static CommunityFragment fragment(MainActivity activity, int key) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The && order means only CommunityFragments reach getArguments(). Bundle.getInt
            // returns 0 for a missing key, so a fragment without one counts as the all feed. The
            // first match wins.
            if (fragment instanceof CommunityFragment && fragment.getArguments().getInt("key") == key) {
                return (CommunityFragment) fragment;
            }
        }
        // A missing feed fails the test here rather than returning null to the caller.
        throw new AssertionError("no feed " + key);
    }

    private static CommunityAdapter adapter(ListView list) {
        // The cast assumes the list has header or footer views, which make ListView wrap its
        // adapter in a HeaderViewListAdapter.
        return (CommunityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private int requests(String path) {
        // Matches the exact path, so differing query parameters don't split the count. The log is
        // walked while holding the stub's monitor.
        synchronized (stub) {
            int n = 0;
            for (StubServer.Request request : stub.log) {
                n += request.path.equals(path) ? 1 : 0;
            }
            return n;
        }
    }

    private StubServer.Request lastRequest(String path) {
        synchronized (stub) {
            // Walks backwards so the newest matching request is returned. Returns null when that
            // path was never asked.
            for (int i = stub.log.size() - 1; i >= 0; i--) {
                if (stub.log.get(i).path.equals(path)) {
                    return stub.log.get(i);
                }
            }
            return null;
        }
    }

    private static void scrollToEnd(ListView list) throws InterruptedException {
        // the last post (the footer after it takes no selection)
        int last = list.getAdapter().getCount() - list.getFooterViewsCount() - 1;
        // setSelection only asks for the move, and the list lays out on the looper. For example,
        // with 22 posts, no header views and one footer, the wrapper counts 23, so last is 21.
        list.setSelection(last);
        waitFor("the list's end", () -> list.getLastVisiblePosition() >= last);
    }

    private static String started(MainActivity activity) {
        // Each call takes one start off the shadow's queue. A tap that started nothing makes
        // getComponent() throw on null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void allFeedShowsPinnedFirstThenPagesUntilAShortPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = feed(activity, 0);
        CommunityAdapter adapter = adapter(list);
        // 22 is the two pinned posts plus a first page of 20.
        waitFor("the first page", () -> adapter.getCount() == 22);

        // the two pinned posts lead as header rows, then posts by last activity
        assertTrue(adapter.getItem(0).isTop() && adapter.getItem(1).isTop());
        // The second pinned row has view type 1, and the first ordinary post has view type 0.
        assertEquals(1, adapter.getItem(1).getViewType());
        PostsModel first = adapter.getItem(2);
        assertFalse(first.isTop());
        assertEquals(0, first.getViewType());
        // The order must be strictly falling from index 2 to 21, so no two posts on the page share
        // an htime.
        for (int i = 3; i < 22; i++) {
            assertTrue(adapter.getItem(i - 1).getHtime() > adapter.getItem(i).getHtime());
        }

        // a row: author, age, city from the region codes, up to three pictures of five, tag
        View row = adapter.getView(2, null, list);
        assertEquals("小甜甜", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("上海上海市浦东新区", ((TextView) row.findViewById(R.id.city)).getText().toString());
        assertEquals("共5张", ((TextView) row.findViewById(R.id.tv_count_images)).getText().toString());
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.layout_pic)).getChildCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_biaoqian).getVisibility());
        assertEquals(R.drawable.icon_level_3, shadowOf(((ImageView) row.findViewById(R.id.icon_level)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_nearby).getVisibility());
        // Row 3 fills layout_play_view with a single child.
        View video = adapter.getView(3, null, list);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.layout_play_view)).getChildCount());

        row.findViewById(R.id.layout_main).performClick();
        // Each tap's start is taken at once, so the next getNextStartedActivity() sees only the
        // next tap's screen.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(first.getPostId()), details.getStringExtra("post_id"));
        row.findViewById(R.id.iv_user_heard).performClick();
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("小甜甜", ((SnsUserDo) person.getSerializableExtra("PERSON_INFO")).getNick());
        row.findViewById(R.id.layout_nearby).performClick();
        assertEquals(NearByActivity.class.getName(), started(activity));
        // Row 0, a pinned post, opens details through mainLayout instead of layout_main.
        adapter.getView(0, null, list).findViewById(R.id.mainLayout).performClick();
        assertEquals(PostDetailsActivity.class.getName(), started(activity));

        // the list's end asks for the posts older than the last one shown
        scrollToEnd(list);
        waitFor("the second page", () -> adapter.getCount() == 42);
        // Item 21 is the 20th ordinary post after the two pinned ones. The value -1 is only the
        // fallback when the request has no cursor.
        assertEquals(adapter.getItem(21).getHtime(), lastRequest("/community/list").longParam("cursor", -1));
        scrollToEnd(list);
        // 46 is 42 plus a page of 4. A page shorter than 20 stops further requests.
        waitFor("the last, short page", () -> adapter.getCount() == 46);
        int asked = requests("/community/list");
        scrollToEnd(list);
        // After the last page, scrolling to the end shows no loading text.
        assertFalse(Hydd3Env.texts(list).contains("正在加载"));
        // One looper turn with an always-true condition gives any queued load a chance to send
        // before the count is compared.
        waitFor("the looper", () -> true);
        assertEquals(asked, requests("/community/list"));

        // an answer without a list keeps the posts shown
        fragment(activity, 0).postMoreResult(null);
        // Both result callbacks get null on the test thread, the more-page one first, and all 46
        // rows must stay.
        fragment(activity, 0).postResult(null);
        assertEquals(46, adapter.getCount());
    }

    @Test
    public void eliteAndNewestFeedsAreCachedPerKey() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CommunityAdapter all = adapter(feed(activity, 0));
        CommunityAdapter elite = adapter(feed(activity, 1));
        CommunityAdapter newest = adapter(feed(activity, 2));
        // The newest feed must hold exactly one page of 20; the other two only need some rows.
        waitFor("three feeds", () -> all.getCount() > 0 && elite.getCount() > 0 && newest.getCount() == 20);
        for (int i = 0; i < elite.getCount(); i++) {
            assertTrue(elite.getItem(i).isElite());
        }
        // The newest feed is ordered by ctime, while the all feed is ordered by htime.
        for (int i = 1; i < newest.getCount(); i++) {
            assertTrue(newest.getItem(i - 1).getCtime() > newest.getItem(i).getCtime());
        }

        // The three lists are stored as JSON under Community_ALL_List, in a single entry whose sid
        // is 全部.
        List<CommunityAllList> cache = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(
                PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        assertEquals(1, cache.size());
        assertEquals("全部", cache.get(0).getSid());
        assertEquals(all.getCount(), cache.get(0).getAllModels().size());
        assertEquals(elite.getCount(), cache.get(0).getBestModels().size());
        // The first two lists are compared by size; the newest list is compared by its first
        // post's id.
        assertEquals(newest.getItem(0).getPostId(), cache.get(0).getNewModels().get(0).getPostId());

        // with no server, the next start shows each feed's cached posts
        stub.stop();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        waitFor("the refresh to fail", () -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The first activity's adapters are the reference for what the cached lists must show.
        assertEquals(all.getCount(), adapter(feed(again, 0)).getCount());
        assertEquals(elite.getItem(0).getPostId(), adapter(feed(again, 1)).getItem(0).getPostId());
        assertEquals(newest.getItem(19).getPostId(), adapter(feed(again, 2)).getItem(19).getPostId());
    }
}
