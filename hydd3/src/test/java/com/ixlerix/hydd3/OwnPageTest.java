/*
 * Robolectric tests cover MainActivity's my-page fragment, its cart fragment and unread-replies
 * label, and ReplyMyActivity, against a StubServer started for each test. savedUser puts user 4
 * with fixed counters into UserDao, so the screens start from a known stored state. The tests then
 * check what the server's answers change on screen and in storage. The click helpers return the
 * intent each entry starts, which tests compare by class name and extras. Request counts from the
 * stub's log show when a screen reloads. Static state in F, ShopCartView and PropertiesUtil is set
 * or cleared inside the tests.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.dao.domain.user.UserExtraModel;
import com.ixlerix.hydd3.ui.activity.GiftsActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.LookMeActivity;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.ui.activity.PersonInfoActivity;
import com.ixlerix.hydd3.ui.activity.PostDetailsActivity;
import com.ixlerix.hydd3.ui.activity.ReplyMyActivity;
import com.ixlerix.hydd3.ui.view.ShopCartView;
import com.ixlerix.hydd3.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The my page and cart tabs of MainActivity, the unread replies label and ReplyMyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPageTest {

    /**
     * Started in setUp and stopped in tearDown; tests may stop it early to cut the app off from
     * the server.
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

    /** The saved user of an earlier run (uid 4 of hydd3.json, counters as saved then). */
    private static UserDo savedUser() {
        // The user that login returns is changed and written back, so MainActivity's setup reads
        // these values. postCount is 39 here and 40 from the server, which shows which source a
        // value came from.
        UserDo user = Hydd3Env.login(4);
        user.setNick("大山");
        user.setSex(1);
        user.setExp(1600);
        user.setPostCount(39);
        user.setVipEndTime(4102444800000L);
        UserDao.getInstance(Hydd3Env.context()).updateUser(user);
        return user;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen a click on id started, or null. */
    private static Intent click(MainActivity activity, View root, int id) throws InterruptedException {
        // Takes the next intent off the shadow's queue, so each call only sees what its own click
        // started.
        root.findViewById(id).performClick();
        waitFor("click handled", () -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(MainActivity activity, View root, int id) throws InterruptedException {
        Intent intent = click(activity, root, id);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static View tab(MainActivity activity, String title) {
        // Matches the label of each child of main_tabs, cast to TextView; if no tab has that
        // title, the test fails with the title as the message.
        ViewGroup tabs = activity.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private int requests(String path) {
        synchronized (stub) {
            // Counts the logged requests for one path while holding the stub's monitor.
            return (int) stub.log.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    @Test
    public void myPageShowsTheUserAndTheServersCountersAndOpensItsEntries() throws Exception {
        savedUser();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tab(activity, "我的").performClick();
        View own = activity.getOwnFragment().getView();
        // A post count of 40 shows that the server's counters replaced the saved 39; the fields
        // below are checked only after that.
        waitFor("counters", () -> text(own, R.id.postCount).equals("40"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.own_layout).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.login_layout).getVisibility());
        assertEquals("大山", text(own, R.id.own_nick));
        assertEquals("LV 5", text(own, R.id.tv_level));
        assertEquals("300", text(own, R.id.tv_jifen));
        assertEquals("88", text(own, R.id.tv_yulu));
        assertEquals("收到的礼物（2）", text(own, R.id.tv_gifts));
        assertTrue(text(own, R.id.vip_days).matches("剩余\\d+天"));
        // The new post count is also written back to UserDao.
        assertEquals(40, UserDao.getInstance(activity).getUser().getPostCount());
        // Visitors load separately; with a count of 2, iv_lookMe2 shows and iv_lookMe3 stays
        // hidden.
        waitFor("visitors", () -> text(own, R.id.tv_lookMe).equals("谁看过我（2）"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.layout_lookMe).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_lookMe2).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.iv_lookMe3).getVisibility());

        assertEquals(LookMeActivity.class.getName(), started(activity, own, R.id.own_layout_look_me));
        Intent gifts = click(activity, own, R.id.own_layout_gift);
        // The gifts entry passes the whole user under GIFT_RECORD.
        assertEquals(4, ((UserDo) gifts.getSerializableExtra(GiftsActivity.GIFT_RECORD)).getUid());
        Intent posts = click(activity, own, R.id.layout_posts);
        assertEquals(PersonInfoActivity.class.getName(), posts.getComponent().getClassName());
        // The posts entry opens PersonInfoActivity with type byte 2 and the user as an SnsUserDo
        // carrying the nick and VIP level 1.
        assertEquals(2, posts.getByteExtra("PERSON_INFO_TYPE", (byte) 0));
        SnsUserDo me = (SnsUserDo) posts.getSerializableExtra("PERSON_INFO");
        assertEquals("大山", me.getNick());
        assertEquals(1, me.getVipLevel());
        Intent level = click(activity, own, R.id.layout_level);
        // The level entry opens F.HOST plus page/level through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, level.getAction());
        assertEquals(F.HOST + "page/level", level.getDataString());
        SnsUserDo gm = (SnsUserDo) click(activity, own, R.id.own_layout_official).getSerializableExtra("PERSON_INFO");
        assertTrue(gm.isOfficial());
    }

    @Test
    public void entriesNeedALoginVisitorsNeedVipGiftsNeedGiftsUnpaidOrderDot() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View own = activity.getOwnFragment().getView();
        assertEquals(View.VISIBLE, own.findViewById(R.id.login_layout).getVisibility());
        // While logged out, each of these ten entries starts LoginActivity.
        for (int id : new int[]{R.id.login_layout, R.id.own_layout, R.id.layout_yulu, R.id.layout_posts,
                R.id.own_layout_vip, R.id.own_layout_look_me, R.id.own_layout_my_strawberry,
                R.id.own_layout_order, R.id.own_layout_coupon, R.id.own_layout_gift}) {
            assertEquals(LoginActivity.class.getName(), started(activity, own, id));
        }
        Hydd3Env.login(1);
        // For user 1 the visitors entry opens PersonBuyVipActivity, and the gift entry starts
        // nothing and shows a toast.
        assertEquals(PersonBuyVipActivity.class.getName(), started(activity, own, R.id.own_layout_look_me));
        assertNull(click(activity, own, R.id.own_layout_gift));
        assertEquals("您还没有收到过礼物哦~", ShadowToast.getTextOfLatestToast());
        // an unpaid order puts the dot on the my-page tab
        activity.getOwnFragment().BuyVipCallBack();
        waitFor("dot", () -> ((TextView) tab(activity, "我的")).getCompoundDrawables()[1] != null);
        assertEquals(View.VISIBLE, own.findViewById(R.id.incomplete_order).getVisibility());
    }

    @Test
    public void levelAndCountersAreKeptWithoutServerAndSavedOnlyWhenChanged() throws Exception {
        UserDo saved = savedUser();
        // The server is stopped before the activity starts, so level and exp come only from the
        // saved user.
        stub.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View own = activity.getOwnFragment().getView();
        assertEquals("LV 5", text(own, R.id.tv_level));
        assertEquals(1600, F.user.getExp());
        assertEquals(1600, UserDao.getInstance(activity).getUser().getExp());

        // Counters equal to the saved values: changeOwnCount writes nothing, so the nick changed
        // only on F.user stays out of storage.
        UserExtraModel counters = new UserExtraModel();
        counters.setPostCount(saved.getPostCount());
        counters.setVipEndTime(saved.getVipEndTime());
        counters.setUserExp(saved.getExp());
        F.user.setNick("未保存");
        activity.getOwnFragment().changeOwnCount(counters);
        assertEquals("大山", UserDao.getInstance(activity).getUser().getNick());
        // A changed post count (39 to 41) makes it save F.user as a whole, the unsaved nick
        // included.
        counters.setPostCount(41);
        activity.getOwnFragment().changeOwnCount(counters);
        assertEquals("未保存", UserDao.getInstance(activity).getUser().getNick());
        assertEquals(41, UserDao.getInstance(activity).getUser().getPostCount());
    }

    @Test
    public void cartTabListsTheUsersCartAndReloadsWhenChanged() throws Exception {
        Hydd3Env.login(1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View cart = activity.getShopCartFragment().getView();
        ListView list = cart.findViewById(R.id.cart_list);
        // The cart loads as soon as MainActivity is set up, before its tab is shown; each row is a
        // string holding the name and price.
        waitFor("cart", () -> list.getAdapter().getCount() == 2);
        assertEquals("草莓味棒棒糖    ¥5.00", list.getAdapter().getItem(0));
        tab(activity, "购物车").performClick();
        waitFor("shown", () -> true);
        // Showing the tab sends no new request, so there is one /shop/cart request in total.
        assertEquals(1, requests("/shop/cart"));

        // With ShopCartIsChange set, returning to the tab reloads once and clears the flag.
        ShopCartView.ShopCartIsChange = true;
        tab(activity, "我的").performClick();
        tab(activity, "购物车").performClick();
        waitFor("reloaded", () -> requests("/shop/cart") == 2);
        assertFalse(ShopCartView.ShopCartIsChange);

        F.user = null;
        // Logged out, the refresh empties the list and shows the login prompt with no wait.
        activity.getShopCartFragment().shopCartRefresh();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("登录后查看购物车", text(cart, R.id.cart_none));
    }

    @Test
    public void unreadRepliesAreCountedCachedAndListed() throws Exception {
        savedUser();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView label = activity.findViewById(R.id.unread_label);
        // The label appears once the replies request for user 4 answers.
        waitFor("unread label", () -> label.getVisibility() == View.VISIBLE);
        assertEquals("3条新回复", label.getText().toString());

        // ReplyMyActivity has its 3 rows right at setup, with no wait, which fits replies cached
        // by the label's update.
        ReplyMyActivity replies = Robolectric.setupActivity(ReplyMyActivity.class);
        assertEquals("回复我的", text(replies.getWindow().getDecorView(), R.id.title_name));
        ListView list = replies.findViewById(R.id.lv_reply_my);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, replies.findViewById(R.id.tv_no_data).getVisibility());
        // Row 1 opens post 10, whose id is passed as a string extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent post = shadowOf(replies).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("10", post.getStringExtra("post_id"));

        // a user nobody replied to: no label, no cache, the screen says so
        Hydd3Env.login(3);
        activity.updateUnreadLabel();
        // A null default tells an absent Reply_My_Post entry apart from a stored one.
        waitFor("cache emptied", () -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Reply_My_Post, null) == null);
        assertEquals(View.GONE, label.getVisibility());
        ReplyMyActivity none = Robolectric.setupActivity(ReplyMyActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());

        // logged out
        activity.showUnreadLabel(2);
        F.user = null;
        activity.updateUnreadLabel();
        assertEquals(View.GONE, label.getVisibility());
    }
}
