/*
 * Shows a paged feed of community posts for one section, in one of three orders chosen by the
 * "key" argument, and keeps the latest list of each section and order in a JSON cache held by
 * PropertiesUtil. initHead reads the arguments and fills communityLists from that cache, and
 * initContent hands the list to the adapter so cached posts appear before any request returns.
 * initLocation starts a refresh: for key 0 it first requests pinned top posts, and getTopSuccess
 * marks them and requests the first page, which postResult puts after them; keys 1 and 2 request
 * their first page directly. Load-more requests the posts after the last one shown and
 * postMoreResult appends them, while the page size decides whether more can be loaded.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.CommunityAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.domain.cache.CommunityAllList;
import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.task.CommunityEssenceTask;
import com.ixlerix.hydd3.task.CommunityNewestTask;
import com.ixlerix.hydd3.task.CommunityTask;
import com.ixlerix.hydd3.task.CommunityTopTask;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.ixlerix.hydd3.util.StrawberryUtil;
import com.ixlerix.hydd3.util.StringUtil;
import com.ixlerix.hydd3.view.TipView;
import com.ixlerix.hydd3.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息广场fragment
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadListener {

    /**
     * communityLists is the list the adapter shows; it starts from the cache, is replaced by a
     * refresh and grown by load-more, and its last post gives the load-more cursor.
     */
    private CommunityAdapter communityAdapter;
    private List<PostsModel> communityLists = null;
    @Bind(R.id.lv_community)
    ListView listView;
    @Bind(R.id.refresh_loading_more)
    VRefresh vRefresh;
    /**
     * Page size: a result with fewer than 20 posts, e.g. 13, is taken as the last page and turns
     * load-more off; exactly 20 leaves it on.
     */
    private final int size = 20;
    /**
     * Pinned posts from the last top-post result, marked with view type 1; for key 0 the refreshed
     * page is appended to this same list object.
     */
    private List<PostsModel> topList = null;
    /**
     * Section id passed to every task; a blank sid is cached under the name 全部, but the tasks
     * still get the blank value.
     */
    private String sid;
    /**
     * Feed order: 0 is CommunityTask with pinned posts first, 1 is CommunityEssenceTask, 2 is
     * CommunityNewestTask; it also picks which of the three lists of a cache entry is read and
     * written. Any other value makes refresh and load-more request nothing.
     */
    private int key = 0;

    public CommunityFragment() {
        super(R.layout.fragment_community);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initHead() {
        key = getArguments().getInt("key", 0);
        sid = getArguments().getString("sid");
        String nowSid = sid;
        if (StringUtil.isBlank(nowSid)) {
            nowSid = "全部";
        }
        List<CommunityAllList> communityLocals = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        // getLocalList also assigns communityLists itself; a null result means this section has no
        // cached entry.
        if (communityLocals != null && communityLocals.size() > 0) {
            communityLists = getLocalList(communityLocals, nowSid);
        }
        // Gives the adapter built in initContent a non-null list even when the cache is empty.
        if (communityLists == null) {
            communityLists = new ArrayList<>();
        }
        // Hides the host's sign icon while the list scrolls and shows it again when scrolling
        // stops; a host that is not MainActivity is left alone.
        vRefresh.setScrollListener(new VRefresh.scrollListener() {
            @Override
            public void scrolling() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showSignIcon(false);
                }
            }

            @Override
            public void stop() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showSignIcon(true);
                }
            }
        });
    }

    /**
     * Header that shows the tips from StrawberryUtil and opens NearByActivity on a click anywhere
     * on it.
     */
    private View getNearbyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_community_nearby, null, false);
        TipView tip_view = view.findViewById(R.id.tip_view);
        RelativeLayout layout_reward = view.findViewById(R.id.layout_reward);
        tip_view.setTipList(StrawberryUtil.generateTips());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), NearByActivity.class));
            }
        });
        return view;
    }

    /**
     * Returns the list kept for the current key in the first entry whose sid matches, assigning it
     * to communityLists as well; with no matching sid it returns null, and with a key outside 0 to
     * 2 it returns communityLists unchanged.
     */
    private List<PostsModel> getLocalList(List<CommunityAllList> localList, String sid) {
        for (CommunityAllList allList : localList) {
            if (allList.getSid().equals(sid)) {
                if (key == 0) {
                    communityLists = allList.getAllModels();
                } else if (key == 1) {
                    communityLists = allList.getBestModels();
                } else if (key == 2) {
                    communityLists = allList.getNewModels();
                }
                return communityLists;
            }
        }
        return null;
    }

    public void getTopSuccess(final List<PostsModel> list) {
        topList = list;
        // The count is taken before the null check below, so a null result gives the adapter 0.
        communityAdapter.setTopListSize(list != null ? list.size() : 0);
        if (topList == null) {
            topList = new ArrayList<>();
        }
        if (topList.size() != 0) {
            for (PostsModel topModel : topList) {
                topModel.setViewType(1);
            }
        }
        // The first page of the key 0 feed is requested only after the pinned posts are stored, so
        // postResult can place the page after them.
        new CommunityTask(this, 0, size, true, sid).request(0);
    }

    /**
     * Writes list into the slot for the current key of this section's cache entry, keeping that
     * entry's other two slots, and adds a new entry when none matches. Example: with a 全部 entry
     * holding only an all-posts list, key 2 and a blank sid just set that entry's newest list.
     */
    private void setLocal(List<PostsModel> list) {
        String nowSid = sid;
        if (StringUtil.isBlank(nowSid)) {
            nowSid = "全部";
        }
        List<CommunityAllList> communityLocals = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        if (communityLocals == null || communityLocals.size() == 0) {
            communityLocals = new ArrayList<>();
            CommunityAllList communityAllList = new CommunityAllList();
            if (key == 0) {
                communityAllList.setAllModels(list);
            } else if (key == 1) {
                communityAllList.setBestModels(list);
            } else if (key == 2) {
                communityAllList.setNewModels(list);
            }
            communityAllList.setSid(nowSid);
            communityLocals.add(communityAllList);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
        } else {
            for (CommunityAllList allList : communityLocals) {
                if (allList.getSid().equals(nowSid)) {
                    if (key == 0) {
                        allList.setAllModels(list);
                    } else if (key == 1) {
                        allList.setBestModels(list);
                    } else if (key == 2) {
                        allList.setNewModels(list);
                    }
                    allList.setSid(nowSid);
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
                    return;
                }
            }
            CommunityAllList newAllList = new CommunityAllList();
            if (key == 0) {
                newAllList.setAllModels(list);
            } else if (key == 1) {
                newAllList.setBestModels(list);
            } else if (key == 2) {
                newAllList.setNewModels(list);
            }
            newAllList.setSid(nowSid);
            communityLocals.add(newAllList);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
        }
    }

    public void postResult(List<PostsModel> list) {
        if (list != null && list.size() != 0) {
            if (key == 0) {
                // For key 0 the page is appended to topList itself, so pinned posts stay first and
                // topList afterwards holds the whole shown list.
                communityLists = topList;
                communityLists.addAll(list);
            } else {
                communityLists = list;
            }
            setLocal(communityLists);
            communityAdapter.setData(communityLists);
        } else {
            // An empty or null first page still shows and caches the pinned posts; with no pinned
            // posts either, the old list stays on screen.
            if (topList != null && topList.size() != 0) {
                communityLists = topList;
                setLocal(communityLists);
                communityAdapter.setData(communityLists);
            }
        }
        // Load-more stays on only after a full page of size posts.
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
    }

    public void postMoreResult(List<PostsModel> list) {
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
        // Appending to the same list makes its new last post the cursor for the next load-more.
        if (list != null && list.size() != 0) {
            communityLists.addAll(list);
            communityAdapter.setData(communityLists);
        }
    }

    public void postFail(String msg) {
        // A blank message shows nothing.
        if (!StringUtil.isBlank(msg)) {
            showToast(msg);
        }
    }

    @Override
    protected void initContent() {
        // Relies on initHead having filled communityLists, so cached posts show before the first
        // request returns.
        communityAdapter = new CommunityAdapter((BaseAppCompatActivity) getActivity(), communityLists);
        listView.setAdapter(communityAdapter);
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        vRefresh.setOnRefreshListener(this);
        vRefresh.setView(getActivity(), listView);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(this);
        if (communityLists != null && communityLists.size() != 0) {
            communityAdapter.setData(communityLists);
        }
    }

    @Override
    protected void isShow() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initLocation() {
        // Runs after the view's pending work, showing the refresh spinner and then starting the
        // same request as a pull-down.
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * true also stops the pull-down spinner; the load-more indicator is stopped in both cases.
     */
    public void refreshLayoutAfter(boolean refresh) {
        if (refresh) {
            vRefresh.setRefreshing(false);
        }
        vRefresh.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested while the list is empty, since there is no last post to page from.
        // Keys 0 and 1 page from the last post's htime, key 2 from its ctime, passing false where
        // onRefresh passes 0 and true.
        if (communityLists != null && communityLists.size() != 0) {
            if (key == 0) {
                new CommunityTask(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).request(0);
            } else if (key == 1) {
                new CommunityEssenceTask(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).request(0);
            } else if (key == 2) {
                new CommunityNewestTask(this, communityLists.get(communityLists.size() - 1).getCtime(), size, false, sid).request(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Key 0 asks only for pinned posts here; its first page is requested from getTopSuccess.
        if (key == 0) {
            new CommunityTopTask(this, sid).request(0);
        } else if (key == 1) {
            new CommunityEssenceTask(this, 0, size, true, sid).request(0);
        } else if (key == 2) {
            new CommunityNewestTask(this, 0, size, true, sid).request(0);
        }
    }
}
