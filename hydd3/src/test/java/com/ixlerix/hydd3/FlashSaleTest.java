/*
 * Opens FlashSaleActivity under Robolectric with three sales parsed from inline JSON, against a
 * stub server started before each test and stopped after it. The pager's children are the
 * FlashSaleViews in sale order. A tab's title joins the sale's name and state text on two lines.
 * The stub's request log shows which pages of /panic/items each sale asked for. The tests cover
 * paging until a short last page, the countdown of the starting sale, a countdown that stops once
 * its activity is destroyed, and recovery from a failed first load.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ixlerix.hydd3.dao.domain.shop.ItemPanic;
import com.ixlerix.hydd3.ui.activity.FlashSaleActivity;
import com.ixlerix.hydd3.ui.view.FlashSaleView;
import com.ixlerix.hydd3.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The flash sale screen with the stub's sales: 1 buying (45 items), 2 starting in a minute, 3 ended (none).
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static ActivityController<FlashSaleActivity> open() {
        // The parsed List is copied into an ArrayList because putExtra needs a Serializable value.
        List<ItemPanic> panics = JsonUtil.Json2List("[{'panicBuyId':1,'name':'上午场','state':0},"
                + "{'panicBuyId':2,'name':'晚间场','state':1},{'panicBuyId':3,'name':'昨日场','state':2}]", ItemPanic.class);
        Intent intent = new Intent(Hydd3Env.context(), FlashSaleActivity.class)
                .putExtra(FlashSaleActivity.ITEM_PANICS, new ArrayList<>(panics));
        // setup() runs create, start, resume and visible, so the views exist on return. Callers
        // keep the controller when they must stop the activity later.
        return Robolectric.buildActivity(FlashSaleActivity.class, intent).setup();
    }

    /** The tab of sale index (the pager adds them in order). */
    private static FlashSaleView sale(FlashSaleActivity activity, int index) {
        return (FlashSaleView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String tab(FlashSaleActivity activity, int index) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).getText().toString();
    }

    /** The pages asked of sale panicId, in order. */
    private List<String> pages(String panicId) {
        synchronized (stub) {
            // Collects the page parameter of each /panic/items request for this sale, in log
            // order. Because equals is called on the given id, requests without a panicId simply
            // don't match.
            return stub.log.stream().filter(r -> r.path.equals("/panic/items") && panicId.equals(r.param("panicId")))
                    .map(r -> r.param("page")).collect(Collectors.toList());
        }
    }

    @Test
    public void saleTabsListTheirItemsAndPageThreePages() throws Exception {
        FlashSaleActivity activity = open().get();
        FlashSaleView buying = sale(activity, 0);
        RecyclerView list = buying.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("上午场", text(buying, R.id.ac_name));
        assertEquals("抢购中", text(buying, R.id.tv_state));
        assertEquals("上午场\n抢购中", tab(activity, 0));
        View ended = sale(activity, 2);
        // The ended sale has no items, so its empty view shows instead of rows.
        waitFor("the empty sale", () -> ended.findViewById(R.id.layout_no_something).getVisibility() == View.VISIBLE);
        assertEquals("昨日场\n已结束", tab(activity, 2));

        list.scrollToPosition(19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 41);
        list.scrollToPosition(40);
        // Only the request log is waited on here: reaching row 40 asks for the third page.
        waitFor("the third page", () -> pages("1").size() == 3);
        // Pages are asked one at a time, in order, and none twice.
        assertEquals("[1, 2, 3]", pages("1").toString());
        // a short page ends the paging
        waitFor("the end", () -> list.getAdapter().getItemCount() == 46);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        assertEquals("没有更多了", ((TextView) adapter.getFooterView()).getText().toString());
    }

    @Test
    public void countdownTurnsTheSaleOnAndStopsWhenTheScreenEnds() throws Exception {
        FlashSaleActivity activity = open().get();
        FlashSaleView soon = sale(activity, 1);
        waitFor("the sale", () -> "晚间场".equals(text(soon, R.id.ac_name)));
        assertEquals("即将开始", text(soon, R.id.tv_state));
        assertEquals("晚间场\n即将开始", tab(activity, 1));
        // The pattern allows 00:00:00 to 00:01:59, room for a start a little over a minute away.
        assertTrue(text(soon, R.id.downTimer).matches("00:0[01]:[0-5][0-9]"));
        // Moving the main looper's clock by 61 s runs the timer ticks posted in that span, which
        // carries the countdown past the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("00:00:00", text(soon, R.id.downTimer));
        assertEquals("抢购中", text(soon, R.id.tv_state));
        assertEquals("晚间场\n抢购中", tab(activity, 1));
        RecyclerView list = soon.findViewById(R.id.recycler_view);
        // After the switch, the rows rebind with the buying state.
        waitFor("the rows", () -> list.getChildCount() > 0 && "抢购中".equals(text(list.getChildAt(0), R.id.item_state)));

        // A second screen shows the same sale and is destroyed below.
        ActivityController<FlashSaleActivity> other = open();
        FlashSaleView stopped = sale(other.get(), 1);
        waitFor("the sale", () -> "晚间场".equals(text(stopped, R.id.ac_name)));
        // Makes the app's own package the top task when BaseActivity.onStop asks for it.
        Hydd3Env.topPackage(activity.getPackageName());
        other.pause().stop().destroy();
        // The time shown at destroy and the starting-soon state must survive another 61 s, so the
        // destroyed screen's countdown no longer runs.
        String left = text(stopped, R.id.downTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(left, text(stopped, R.id.downTimer));
        assertEquals("即将开始", text(stopped, R.id.tv_state));
    }

    @Test
    public void failedLoadShowsRefreshAndATapLoadsTheSale() throws Exception {
        // The stub is stopped before the screen opens, so the buying sale's first load fails.
        stub.stop();
        FlashSaleView buying = sale(open().get(), 0);
        View none = buying.findViewById(R.id.layout_none);
        waitFor("the failure", () -> none.getVisibility() == View.VISIBLE);

        // The new stub replaces the field, so tearDown stops this one.
        stub = StubServer.start();
        buying.findViewById(R.id.btn_refresh).performClick();
        RecyclerView list = buying.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, none.getVisibility());

        // an answer without a sale ends the paging
        buying.loadMoreSuccess(null);
        // refreshSuccess(null) shows the empty view even though a page was shown before.
        buying.refreshSuccess(null);
        assertEquals(View.VISIBLE, buying.findViewById(R.id.layout_no_something).getVisibility());
    }
}
