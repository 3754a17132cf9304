/*
 * A frame layout that shows a paged list of reward posts, with pull-to-refresh and load-more on a
 * VRefresh wrapped around a ListView. The constructor inflates the layout, binds the views, wires
 * the list and adapter, and fires the first request through RewardPostListTask. The public methods
 * refreshSuccess, LoadMoreSuccess, requestFail and refreshLayoutAfter take the outcome of each
 * request. The posts list is shared by the adapter, paging and item clicks: a refresh replaces it,
 * load-more appends to it, and the last post's htime is the cursor for the next page. The refresh
 * layout stays hidden until the first successful response, and none_text carries either the empty
 * message or the failure message.
 */
package com.ixlerix.hydd3.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.RewardAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.task.RewardPostListTask;
import com.ixlerix.hydd3.ui.activity.BuyCoinActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.PostDetailsActivity;
import com.ixlerix.hydd3.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

public class RewardView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadListener, AdapterView.OnItemClickListener {
    public BaseAppCompatActivity activity;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.none_text)
    TextView none_text;


    private RewardAdapter adapter;
    /**
     * Page size for every request; a result shorter than this turns load-more off.
     */
    private final int requestCount = 20;//请求数据长度
    private long time = 0;
    /**
     * Once true, requestList shows the refresh spinner, and tapping none_text no longer retries.
     */
    private boolean hasLoaded = false;//是否已加载到过数据

    /**
     * Starts null; initLocation replaces it with an empty list, and the size checks in the result
     * methods depend on that having happened first.
     */
    private List<PostsModel> posts = null;

    /**
     * Order matters: the views must be bound before initLocation configures them, and initLogic
     * runs last because requestList reads none_text and refreshLayout.
     */
    public RewardView(BaseAppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.activity_reward, this);
        ButterKnife.bind(this, this);
        initContent();
        initLocation();
        initLogic();
    }

    /**
     * A tap on none_text retries the first load only while nothing has ever loaded; the more
     * branch opens the coin purchase screen for a logged-in F.user, otherwise the login screen.
     */
    @OnClick(R.id.none_text)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.none_text:
                if (!hasLoaded) {//表示一直没有加载到数据过
                    requestList();
                }
                break;
            case R.id.more:
                activity.startActivity(new Intent(activity, F.user != null ? BuyCoinActivity.class : LoginActivity.class));
                break;
        }
    }

    protected void initContent() {
    }


    protected void initLocation() {
        posts = new ArrayList<>();
        activity.setRefreshLayoutColor(refreshLayout);
        refreshLayout.setView(activity, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new RewardAdapter(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Kept hidden until refreshSuccess reveals it, so an empty or failed first load shows only
        // none_text.
        refreshLayout.setVisibility(GONE);
    }

    protected void initLogic() {
        requestList();
    }

    /**
     * Always restarts from cursor 0 with a page of 20; the true flag marks it as a refresh.
     */
    public void requestList() {
        if (none_text.getVisibility() == VISIBLE) {
            none_text.setVisibility(GONE);
        }

        if (hasLoaded) {
            // Posted to the view's queue rather than set directly, so it runs on the UI thread
            // after pending layout; it is skipped before the first load because the layout is
            // still hidden.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        new RewardPostListTask(this).request(0, requestCount, true);
    }

    /**
     * An empty or null result keeps the current posts. For example, if an empty refresh arrives
     * while 25 posts are held, the 25 stay, 25 ≥ 20 keeps load-more on, and the empty text appears
     * only when the list is also empty.
     */
    public void refreshSuccess(List<PostsModel> models) {

        if (refreshLayout.getVisibility() == GONE) {
            refreshLayout.setVisibility(VISIBLE);
        }
        hasLoaded = true;
        // The adapter is handed the same list object that paging and item clicks read.
        if (models != null && models.size() > 0) {
            posts = models;
            adapter.setModels(posts);
        } else if (posts.size() == 0) {
            none_text.setText("什么都没有哦~~");
            none_text.setVisibility(VISIBLE);
        }
        if (posts.size() >= requestCount) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void LoadMoreSuccess(List<PostsModel> models) {
        if (models != null && models.size() > 0) {
            // Appends in place to the list the adapter already holds; setModels is called again so
            // the adapter picks up the new rows.
            posts.addAll(models);
            adapter.setModels(posts);
        }
        // This checks the page just loaded: a full page of 20 leaves load-more on, a shorter one
        // turns it off.
        if (models != null && models.size() >= requestCount) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    /**
     * The refresh spinner is cleared only for refresh requests, while the load-more indicator is
     * cleared in every case.
     */
    public void refreshLayoutAfter(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    /**
     * A failed load-more, or a failed refresh while posts are showing, leaves the screen as it
     * was.
     */
    public void requestFail(boolean isRefresh) {
        //如果posts没数据，意味着进不了请求成功里面，，显示请求失败的no_data，
        if (isRefresh && posts.size() <= 0) {
            none_text.setText("加载失败请点击屏幕请重试");
            none_text.setVisibility(VISIBLE);
        }
    }

    /**
     * A pull-down reuses requestList, so it discards paging and starts again at cursor 0.
     */
    @Override
    public void onRefresh() {
        requestList();
    }

    @Override
    public void onLoadMore() {
        // The cursor is the htime of the last loaded post, or 0 when none are held; for example,
        // if the last post has htime 1500, the call is request(1500, 20, false).
        new RewardPostListTask(this).request((posts != null && posts.size() > 0 ? posts.get(posts.size() - 1).getHtime() : 0L), requestCount, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (posts != null) {
            Intent intent = new Intent(activity, PostDetailsActivity.class);
            // Position indexes posts directly, so the list view must have no header rows.
            intent.putExtra("post_id", posts.get(position).getPostId() + "");
            intent.putExtra("isReward", true);
            // When the post has no user, the title falls back to the generic reward-post label.
            intent.putExtra("reward_name", posts.get(position).getUser()!=null ? "来自" + posts.get(position).getUser().getNick() + "的悬赏" : "悬赏贴");
            activity.startActivity(intent);
        }
    }
}
