/*
 * Checks the reward panel reached by the home screen's reward tab, against a stub server started
 * before each test and stopped after it. One test follows paging keyed on a post's htime, then
 * opens a post's details. The other starts with the server down to see the failure text, then the
 * retry that a tap on that text makes.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.ui.RewardView;
import com.ixlerix.hydd3.ui.activity.PostDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The reward posts panel of the community tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardViewTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static RewardView rewardView(MainActivity activity) {
        // Clicking the tab creates the panel, which sits as the first child of layout_reward.
        activity.findViewById(R.id.tab_reward).performClick();
        return (RewardView) ((ViewGroup) activity.findViewById(R.id.layout_reward)).getChildAt(0);
    }

    /**
     * Counts /reward/list requests with a plain loop under the stub's lock.
     */
    private int rewardRequests() {
        synchronized (stub) {
            int n = 0;
            for (StubServer.Request request : stub.log) {
                n += request.path.equals("/reward/list") ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void rewardPostsPageByHtimeAndOpenThePost() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = rewardView(activity).findViewById(R.id.list);
        // The first page gives 21 adapter rows; item 19 is the post the next page is keyed on.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        PostsModel last = (PostsModel) list.getAdapter().getItem(19);

        // Selecting row 19 brings the end into view and loads more. The newest request's time must
        // equal that post's htime, with -1 returned if the parameter is absent.
        list.setSelection(19);
        waitFor("the second page", () -> list.getAdapter().getCount() == 26);
        synchronized (stub) {
            assertEquals(last.getHtime(), stub.log.get(stub.log.size() - 1).longParam("time", -1));
        }
        // a short page ends the paging
        int asked = rewardRequests();
        list.setSelection(24);
        waitFor("the list's end", () -> list.getLastVisiblePosition() >= 24);
        assertTrue(!Hydd3Env.texts(list).contains("正在加载"));
        assertEquals(asked, rewardRequests());

        PostsModel first = (PostsModel) list.getAdapter().getItem(0);
        // Clicking row 0 opens details with the post id, the reward flag, and a reward_name built
        // from the poster's nick.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(first.getPostId()), details.getStringExtra("post_id"));
        assertTrue(details.getBooleanExtra("isReward", false));
        assertEquals("来自" + first.getUser().getNick() + "的悬赏", details.getStringExtra("reward_name"));
    }

    @Test
    public void failureShowsRetryTextAndATapRetries() throws Exception {
        // Stopped before the screen opens, so the panel's first load fails.
        stub.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RewardView view = rewardView(activity);
        TextView none = view.findViewById(R.id.none_text);
        waitFor("the failure", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("加载失败请点击屏幕请重试", none.getText().toString());

        // Restarted so that the tap can succeed; the list then shows and the failure text hides.
        stub = StubServer.start();
        none.performClick();
        ListView list = view.findViewById(R.id.list);
        waitFor("the posts", () -> list.getAdapter().getCount() == 21);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.refreshLayout).getVisibility());
    }
}
