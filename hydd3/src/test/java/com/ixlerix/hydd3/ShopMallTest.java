/*
 * Covers the mall tab of the home screen and the older shop list fragment, with a stub server
 * started and stopped around each test. Mall paging is followed through several signals: the
 * RecyclerView's header-and-footer adapter, the footer's text and state, the /shop/items page
 * numbers the stub logged, the back-to-top button, and the screens its clicks start. The older
 * shop list has no screen of its own here, so it is added to ShopNavActivity's content view.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.others.LoadingFooter;
import com.ixlerix.hydd3.dao.domain.shop.Adver;
import com.ixlerix.hydd3.dao.domain.shop.AdverPackageModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.SearchActivity;
import com.ixlerix.hydd3.ui.activity.ShopNavActivity;
import com.ixlerix.hydd3.ui.fragment.ShopFragment;
import com.ixlerix.hydd3.ui.fragment.ShopMallFragment;
import com.ixlerix.hydd3.util.SwipContainerUtiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The mall tab of the home screen and the older shop list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static ShopMallFragment mall(MainActivity activity) {
        // setShopMall shows the mall tab, and the fragment is then found among those the manager
        // holds; get throws if none is a ShopMallFragment.
        activity.setShopMall();
        return (ShopMallFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopMallFragment).findFirst().get();
    }

    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The pages asked of /shop/items, in order. */
    private List<String> pages() {
        synchronized (stub) {
            // Maps each /shop/items request to its page parameter, in log order.
            return stub.log.stream().filter(r -> r.path.equals("/shop/items")).map(r -> r.param("page")).collect(Collectors.toList());
        }
    }

    private static void click(View view) throws InterruptedException {
        // Lets queued work run first, so the click lands on a view already laid out and bound.
        waitFor("a looper turn", () -> true);
        view.performClick();
    }

    @Test
    public void mallTabPagesItemsUnderItsHeaderToTheEnd() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShopMallFragment mall = mall(activity);
        RecyclerView list = mall.getView().findViewById(R.id.my_recycler_view);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        // Twenty-one items with the header, and the fragment must also be visible.
        waitFor("the first page", () -> adapter.getItemCount() == 21 && mall.isVisible());
        View header = adapter.getHeaderView();
        assertEquals(3, ((ViewPager) header.findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertTrue(Hydd3Env.texts(header).contains("女装\n男装\n美妆\n数码\n家居\n"));

        // Scrolling to the last row loads the next page: 21, then 42, then 52 after the short
        // third page.
        list.scrollToPosition(20);
        waitFor("the second page", () -> adapter.getItemCount() == 42);
        list.scrollToPosition(41);
        // a short page (10 items) ends the paging
        waitFor("the third page", () -> adapter.getItemCount() == 52);
        list.scrollToPosition(51);
        waitFor("the end", () -> "没有更多了".equals(((TextView) adapter.getFooterView()).getText().toString()));
        // Exactly three page requests, 1 to 3, and none after the end.
        assertEquals("[1, 2, 3]", pages().toString());
        View top = mall.getView().findViewById(R.id.shop_return_top);
        waitFor("the back-to-top button", top::isShown);
        // The scrolled list shows an item labelled #50.
        assertTrue(Hydd3Env.texts(list).contains(" #50\n"));

        click(top);
        waitFor("the top", () -> !top.isShown());
        // RollPosition shows the button for position 11 and hides it for 10.
        mall.RollPosition(11);
        assertEquals(View.VISIBLE, top.getVisibility());
        mall.RollPosition(10);
        assertEquals(View.GONE, top.getVisibility());

        click(mall.getView().findViewById(R.id.layout_search));
        assertEquals(SearchActivity.class.getName(), started(activity));
        click(mall.getView().findViewById(R.id.go_Nav));
        assertEquals(ShopNavActivity.class.getName(), started(activity));
        ArrayList<View> cells = new ArrayList<>();
        // The header's category cell is found by its text; its click opens ShopNavActivity titled
        // with that text.
        header.findViewsWithText(cells, "数码", View.FIND_VIEWS_WITH_TEXT);
        click(cells.get(0));
        Intent sku = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopNavActivity.class.getName(), sku.getComponent().getClassName());
        assertEquals("数码", sku.getStringExtra("title_name"));
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndAFailedPageRetriesOnTap() throws Exception {
        stub.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShopMallFragment mall = mall(activity);
        RecyclerView list = mall.getView().findViewById(R.id.my_recycler_view);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        // With the stub down, the first refresh fails, stops the spinner and shows NET_FAIL.
        waitFor("the failure", () -> !mall.mSwipeContainer.isRefreshing());
        assertEquals(OkHttpUtils.NET_FAIL, ShadowToast.getTextOfLatestToast());

        stub = StubServer.start();
        // Triggering the refresh by hand, with the stub back, loads the first page.
        SwipContainerUtiles.setRefreshing(mall.mSwipeContainer, true, true);
        waitFor("the first page", () -> adapter.getItemCount() == 21 && !mall.mSwipeContainer.isRefreshing());

        // Stopping the stub again makes the next page fail; the footer turns to its network-error
        // state, and a tap on it retries.
        stub.stop();
        list.scrollToPosition(20);
        waitFor("the failed page", () -> adapter.getFooterView() != null
                && ((LoadingFooter) adapter.getFooterView()).getState() == LoadingFooter.State.NetWorkError);
        assertEquals("网络不给力，点击重试", ((TextView) adapter.getFooterView()).getText().toString());
        stub = StubServer.start();
        click(adapter.getFooterView());
        waitFor("the second page", () -> adapter.getItemCount() == 42);
        // Only page 2 is listed, since the log read is the one of the stub started after page 1
        // had loaded.
        assertEquals("[2]", pages().toString());
    }

    @Test
    public void olderShopListsItsHeadAndPackagesWhereAScreenHostsIt() throws Exception {
        ShopNavActivity host = Robolectric.setupActivity(ShopNavActivity.class);
        ShopFragment shop = new ShopFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        ListView list = shop.getView().findViewById(R.id.listView);
        waitFor("the packages", () -> list.getAdapter().getCount() == 4);
        // more than five skus: the head shows four, the rest form the first package
        View head = list.getAdapter().getView(0, null, list);
        assertEquals(3, ((ViewPager) head.findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertEquals("女装\n男装\n美妆\n数码\n", Hydd3Env.texts(head));
        assertEquals("家居 零食 母婴 运动", names(list.getAdapter().getItem(1)));
        assertEquals("女装 男装 运动", names(list.getAdapter().getItem(2)));
    }

    private static String names(Object apm) {
        // Joins a package's sku names with single spaces.
        return ((AdverPackageModel) apm).getSkus().stream().map(Adver::getName).collect(Collectors.joining(" "));
    }
}
