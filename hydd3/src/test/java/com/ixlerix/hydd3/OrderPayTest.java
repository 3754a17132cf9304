/*
 * Robolectric tests reach OrderManageActivity and PersonBuyVipActivity through the my page of
 * MainActivity, with a StubServer that answers the app's requests and keeps a log of them.
 * Assertions read that log by path to check which pages and parameters were sent. They use
 * ShadowDialog, ShadowToast and the queue of started-activity intents to see what the user would
 * get. Losing the network is simulated by swapping the ConnectivityManager's active NetworkInfo,
 * and losing the server by stopping the stub. The WeChat test builds WXPayEntryActivity from the
 * intent that the purchase starts. It then checks that a paid result finishes or refreshes every
 * open shop, order and coin screen and resets their static flags.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.domain.shop.BaseOrderModel;
import com.ixlerix.hydd3.dao.enums.OrderStateEnum;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.BuyCoinActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.ui.activity.OrderDetailsActivity;
import com.ixlerix.hydd3.ui.activity.OrderManageActivity;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.ui.activity.ShopOrderActivity;
import com.ixlerix.hydd3.ui.view.ShopCartView;
import com.ixlerix.hydd3.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The orders screen, the VIP purchase and the WeChat pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Replaced whenever a test stops and restarts the server, so requests() always reads the log
     * of the current instance, which starts empty.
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
     * Returns the logged requests for one path in arrival order, copied while holding the stub's
     * monitor so the log is not read during an update made under the same lock.
     */
    private List<StubServer.Request> requests(String path) {
        synchronized (stub) {
            return stub.log.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
        }
    }

    /**
     * The always-true waitFor lets the main looper run once, so handlers posted by the click run
     * before the caller asserts.
     */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        waitFor("click handled", () -> true);
    }

    /** Opens the my page's entry id. */
    private static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) throws InterruptedException {
        // The entry is found in the my-page fragment's view. The started intent is checked against
        // cls and then used to build and fully set up that activity, so the new screen receives
        // the same extras.
        click(main.getOwnFragment().getView().findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * When header or footer views are added, ListView wraps its adapter in a
     * HeaderViewListAdapter; getWrappedAdapter counts only the data rows.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Takes the next intent off the shadow's queue, so a second call only sees later starts;
     * returns null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Sets the network (null: none); answers the one before. */
    private static NetworkInfo network(NetworkInfo info) {
        // Passing null makes getActiveNetworkInfo report no network; callers restore the returned
        // value once the check is done.
        ConnectivityManager cm = (ConnectivityManager) Hydd3Env.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /**
     * The latest dialog still showing is taken as the loading indicator being up.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void ordersLoadByPageOpenDetailsAndLeadToTheMallWhenNone() throws Exception {
        Hydd3Env.login(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        OrderManageActivity orders = open(main, R.id.own_layout_order, OrderManageActivity.class);
        assertEquals("所有订单", ((TextView) orders.findViewById(R.id.title_name)).getText().toString());
        ListView list = orders.findViewById(R.id.listView);
        // Pages hold 10 orders: 10 after the first load, 20 after scrolling to the end, and 23
        // when the third page brings only 3.
        for (int count : new int[]{10, 20, 23}) {
            if (count > 10) {
                // Selecting the last data row reaches the list's end, which asks for the next
                // page.
                list.setSelection(rows(list).getCount() - 1);
            }
            waitFor(count + " orders", () -> rows(list).getCount() == count);
        }
        assertFalse(loading());
        // The third request for the list asked for page 3.
        assertEquals("3", requests("/order/list").get(2).param("page"));
        // at the end, idle: page 4 comes empty and no more is asked until the user drags
        list.setSelection(22);
        // Reaching row 22 sends one more request (page 4); a second idle sends none until the drag
        // below.
        idle();
        assertEquals(4, requests("/order/list").size());
        idle();
        assertEquals(4, requests("/order/list").size());
        drag(list);
        // The drag's request is the fifth and carries page 5.
        assertEquals("5", requests("/order/list").get(4).param("page"));
        idle();
        assertEquals(5, requests("/order/list").size());
        // a failed page is asked again
        stub.stop();
        drag(list);
        stub = StubServer.start();
        drag(list);
        // The restarted stub's log starts empty, so index 0 is the retry of the page that failed
        // while the server was down; it asks page 6 again.
        assertEquals("6", requests("/order/list").get(0).param("page"));

        // pulled down at the list's top
        list.setSelection(0);
        waitFor("the top", () -> list.getFirstVisiblePosition() == 0);
        // onRefresh is called directly, as a pull-down at the top would do; it reloads from page
        // 1.
        orders.onRefresh();
        waitFor("refreshed", () -> rows(list).getCount() == 10);
        // Index 1 in the new stub's log is this refresh.
        assertEquals("1", requests("/order/list").get(1).param("page"));
        assertEquals(OrderStateEnum.CANCEL.state, ((BaseOrderModel) rows(list).getItem(4)).getState());
        // Row 4 holds a cancelled order, and clicking it starts nothing; row 0 is unpaid, and its
        // order number and state go to OrderDetailsActivity as extras.
        list.performItemClick(null, 4, 4);
        assertNull(started(orders));
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("H100023", details.getStringExtra("order_number"));
        assertEquals(OrderStateEnum.UNPAID.state, details.getIntExtra("order_state", 0));
        // With no network the same click starts nothing and shows a toast; the saved network info
        // is restored right after the click.
        NetworkInfo saved = network(null);
        list.performItemClick(null, 0, 0);
        network(saved);
        assertNull(started(orders));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        // a short first page: no more pages asked
        Hydd3Env.login(2);
        orders.onRefresh();
        waitFor("4 orders", () -> rows(list).getCount() == 4);
        list.setSelection(3);
        waitFor("the list's end", () -> list.getLastVisiblePosition() >= 3);
        assertFalse(Hydd3Env.texts(list).contains("正在加载..."));
        assertEquals(3, requests("/order/list").size());

        stub.stop();
        orders.onRefresh();
        // With the server stopped the refresh fails, shows OkHttpUtils.NET_FAIL as a toast and
        // dismisses the loading dialog.
        waitFor("failure", () -> OkHttpUtils.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        stub = StubServer.start();

        // User 3 has no orders: the empty layout appears and its button finishes the screen.
        Hydd3Env.login(3);
        orders.onRefresh();
        waitFor("none", () -> orders.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE);
        click(orders.findViewById(R.id.shop_cart_btn));
        assertTrue(orders.isFinishing());
    }

    /** A drag on the list, then 2 s of the main looper. */
    private static void drag(ListView list) throws InterruptedException {
        // All three events share one down time. y goes from 300 to 200 to 100, so the finger moves
        // up the list, which scrolls it toward its end. idle then lets any load finish.
        long now = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        idle();
    }

    /** Runs the main looper for 2 s. */
    private static void idle() throws InterruptedException {
        // Measured in wall-clock time, not SystemClock, which Robolectric controls, so the wait
        // lasts real time while the looper keeps running.
        long end = System.currentTimeMillis() + 2000;
        waitFor("2 s", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void vipPlansLoadOnReloadAndAlipayPurchaseStaysUnpaid() throws Exception {
        Hydd3Env.login(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening the screen without a network shows the reload button; the network is restored
        // before that button is pressed.
        NetworkInfo saved = network(null);
        PersonBuyVipActivity vip = open(main, R.id.own_layout_vip, PersonBuyVipActivity.class);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.btn_Reload).getVisibility());
        network(saved);
        click(vip.findViewById(R.id.btn_Reload));
        ListView plans = vip.findViewById(R.id.vip_listView);
        // After the reload one plan row shows and plan 11 is selected.
        waitFor("plans", () -> plans.getAdapter() != null && rows(plans).getCount() == 1);
        assertFalse(loading());
        assertEquals(11, vip.getVipModelId());
        // Position 1 of the outer adapter lies past the single data row; its layout_more button
        // expands the list to 3 plans.
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.layout_more).performClick();
        assertEquals(3, rows(plans).getCount());
        // Choosing the third plan sets the selected id to 13.
        rows(plans).getView(2, null, plans).findViewById(R.id.mainLayout).performClick();
        assertEquals(13, vip.getVipModelId());

        // Alipay is the default pay way. The answer leaves the purchase unpaid, hides the loading
        // dialog and keeps the screen open, and one /vip/buy request is logged with vipId 13.
        click(vip.findViewById(R.id.btn));
        waitFor("answer", () -> "支付未完成，会员未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        StubServer.Request buy = requests("/vip/buy").get(0);
        assertEquals("13", buy.param("vipId"));
        assertEquals("ALIPAY", buy.param("payType"));
        assertFalse(vip.isFinishing());

        // With no user, buying starts LoginActivity and sends no second request.
        F.user = null;
        click(vip.findViewById(R.id.btn));
        assertEquals(LoginActivity.class.getName(), started(vip));
        assertEquals(1, requests("/vip/buy").size());
    }

    /**
     * Buys with WeChat; WeChat's answer goes to WXPayEntryActivity. The stand-in always answers
     * unpaid; paid, this test code alone turns the answer into a paid one (errCode 0).
     */
    private static WXPayEntryActivity payWithWeChat(PersonBuyVipActivity vip, boolean paid) throws InterruptedException {
        // Peeking waits for a started activity without taking it off the queue;
        // getNextStartedActivity then takes it.
        click(vip.findViewById(R.id.btn));
        waitFor("WeChat's answer", () -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent answer = shadowOf(vip).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        if (paid) {
            answer.putExtra("stand_in_wxapi_err_code", 0);
        }
        // The extra is added before the activity is built, so WXPayEntryActivity reads it during
        // setup.
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatResultIsUnpaidAndOnlyAPaidAnswerEndsThePurchases() throws Exception {
        Hydd3Env.login(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PersonBuyVipActivity vip = open(main, R.id.own_layout_vip, PersonBuyVipActivity.class);
        // Plan 11 becoming selected shows that the plans have loaded.
        waitFor("plans", () -> vip.getVipModelId() == 11);
        click(vip.findViewById(R.id.text_payway));
        Dialog payWay = ShadowDialog.getLatestDialog();
        // Alipay is checked by default. Choosing WeChat shows a toast, yet the pay-way label still
        // switches to WeChat.
        assertTrue(((CheckBox) payWay.findViewById(R.id.check_alipay)).isChecked());
        click(payWay.findViewById(R.id.layout_wechat));
        assertEquals("很抱歉，暂不支持微信支付，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals("微信", ((TextView) vip.findViewById(R.id.text_payway)).getText().toString());

        // The unpaid answer shows a failure toast and finishes only the result screen; the
        // purchase request was sent with payType WECHAT.
        WXPayEntryActivity unpaid = payWithWeChat(vip, false);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());
        assertFalse(vip.isFinishing());
        assertEquals("WECHAT", requests("/vip/buy").get(0).param("payType"));

        // paid (test only): each screen alive takes the result
        ShopOrderActivity shopOrder = Robolectric.setupActivity(ShopOrderActivity.class);
        ShopOrderActivity.isWeChatBuying = true;
        NearByActivity nearBy = Robolectric.setupActivity(NearByActivity.class);
        OrderManageActivity orders = Robolectric.setupActivity(OrderManageActivity.class);
        OrderDetailsActivity details = Robolectric.setupActivity(OrderDetailsActivity.class);
        OrderDetailsActivity.isWeChatBuying = true;
        BuyCoinActivity coins = Robolectric.setupActivity(BuyCoinActivity.class);
        // Waits for OrderManageActivity's first load, so the /user/info baseline taken next does
        // not race with it.
        waitFor("orders", () -> requests("/order/list").size() == 1);
        int infos = requests("/user/info").size();
        WXPayEntryActivity paid = payWithWeChat(vip, true);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // A paid answer finishes the shop order screen and starts OrderManageActivity. It also
        // sets the cart-changed flag and clears isWeChatBuying.
        assertTrue(shopOrder.isFinishing());
        assertEquals(OrderManageActivity.class.getName(), started(paid));
        assertTrue(ShopCartView.ShopCartIsChange && !ShopOrderActivity.isWeChatBuying);
        // Reset by hand so the static flag does not carry into later tests.
        ShopCartView.ShopCartIsChange = false;
        assertTrue(nearBy.needRefresh);
        assertTrue(details.isFinishing() && !OrderDetailsActivity.isWeChatBuying);
        // The coin screen shows a success dialog, and its positive button finishes
        // BuyCoinActivity.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您充值草币成功！", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(coins.isFinishing());
        assertTrue(vip.isFinishing() && paid.isFinishing());
        // The open orders list reloads once more and user info is asked twice more than the
        // baseline.
        waitFor("asked again", () -> requests("/order/list").size() == 2
                && requests("/user/info").size() == infos + 2);
    }
}
