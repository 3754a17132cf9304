/*
 * Shows one community post feed with swipe-to-refresh and load-more, and picks its request tasks
 * by key 0, 1 or 2 with sid passed to each. The constructor inflates and binds the layout, fills
 * the list from a JSON cache kept in preferences, adds a nearby header and the adapter, then
 * starts a refresh. For key 0 a refresh fetches pinned posts first, and getTopSuccess then
 * requests the first regular page. Results arrive through getTopSuccess, the post* methods and
 * refreshLayoutAfter, which this class never calls itself. Refreshed lists are written back to the
 * cache per sid and key, while load-more pages stay in memory only.
 */
package com.ixlerix.hydd3.ui.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.CommunityAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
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

public class CommunityView extends FrameLayout implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadListener {
    @Bind(R.id.lv_community)
    ListView listView;
    @Bind(R.id.refresh_loading_more)
    VRefresh vRefresh;
    /**
     * The list the adapter shows, and the source of the paging cursor in onLoadMore; initHead
     * makes sure it is non-null before initContent hands it to the adapter.
     */
    List<PostsModel> communityLists = null;
    CommunityAdapter communityAdapter;
    private BaseAppCompatActivity activity;
    /**
     * Selects the feed: 0 uses CommunityTopTask plus CommunityTask, 1 uses CommunityEssenceTask, 2
     * uses CommunityNewestTask, and the same value picks the slot in each cached CommunityAllList.
     */
    private int key = 0;
    private String sid;
    /**
     * Page size sent with every request; postResult and postMoreResult use the matching literal 20
     * to decide whether another page may exist.
     */
    private final int size = 20;
    /**
     * Pinned posts from getTopSuccess, each marked with view type 1; for key 0, postResult appends
     * the regular page onto this same list object.
     */
    private List<PostsModel> topList = null;

    public CommunityView(BaseAppCompatActivity activity, int key, String sid) {
        super(activity);
        this.activity = activity;
        this.key = key;
        this.sid = sid;
        LayoutInflater.from(activity).inflate(R.layout.fragment_community, this);
        ButterKnife.bind(this, this);
        // initHead must run before initContent, so the adapter gets the cached list and the header
        // is added before setAdapter, which older ListView versions require.
        initHead();
        initContent();
        initLocation();
    }

    private void initHead() {
        String tempsid = sid;
        // A blank sid is cached under a fixed fallback key, so every feed without a sid shares one
        // cache entry.
        if (StringUtil.isBlank(sid)) {
            tempsid = "全部";
        } else {
            tempsid = sid;
        }
        List<CommunityAllList> communityLocals = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        if (communityLocals != null && communityLocals.size() > 0) {
            // getLocalList returns null when no cached entry matches the sid, and the null check
            // below then falls back to an empty list.
            communityLists = getLocalList(communityLocals, tempsid);
        }
        if (communityLists == null) {
            communityLists = new ArrayList<>();
        }
        // While the list scrolls, MainActivity hides its sign icon and shows it again when
        // scrolling stops; other host activities get no call.
        vRefresh.setScrollListener(new VRefresh.scrollListener() {
            @Override
            public void scrolling() {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showSignIcon(false);
                }
            }

            @Override
            public void stop() {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showSignIcon(true);
                }
            }
        });
        listView.addHeaderView(getNearbyView());
    }

    private View getNearbyView() {
        // The header is inflated with no parent, so it gets no layout params from a root; a click
        // anywhere on it opens NearByActivity.
        View nearByView = LayoutInflater.from(activity).inflate(R.layout.head_community_nearby, null, false);
        TipView tip_view = nearByView.findViewById(R.id.tip_view);
        RelativeLayout layout = nearByView.findViewById(R.id.layout_reward);
        tip_view.setTipList(StrawberryUtil.generateTips());
        nearByView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NearByActivity.class));
            }
        });
        return nearByView;
    }

    /**
     * Also assigns communityLists as a side effect. For a key outside 0 to 2, a matching sid
     * returns the current communityLists unchanged.
     */
    private List<PostsModel> getLocalList(List<CommunityAllList> communityLocals, String tempsid) {
        for (CommunityAllList allList : communityLocals) {
            if (allList.getSid().equals(tempsid)) {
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

    /**
     * Marks every pinned post with view type 1, then requests the first regular page: cursor 0,
     * size 20, refresh flag true. A null result is treated as no pinned posts.
     */
    public void getTopSuccess(List<PostsModel> communityModel) {
        this.topList = communityModel;
        if (topList == null) {
            topList = new ArrayList<>();
        }
        if (topList.size() != 0) {
            for (PostsModel model : topList) {
                model.setViewType(1);
            }
        }
        new CommunityTask(this, 0, size, true, sid).request(0);
    }

    /**
     * 设置本地缓存
     *
     * @param communityModel
     */
    private void setLocal(List<PostsModel> communityModel) {
        // Reads the whole cached array, replaces only the slot for the current key in the entry
        // matching the sid, and writes the whole array back. The other two slots of that entry
        // keep their earlier values.
        String tempsid = "";
        if (StringUtil.isBlank(sid)) {
            tempsid = "全部";
        } else {
            tempsid = sid;
        }
        List<CommunityAllList> communityLocals = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        // With nothing cached yet, the cache starts as a one-entry array.
        if (communityLocals == null || communityLocals.size() == 0) {
            communityLocals = new ArrayList<>();
            CommunityAllList allList = new CommunityAllList();
            if (key == 0) {
                allList.setAllModels(communityModel);
            } else if (key == 1) {
                allList.setBestModels(communityModel);
            } else if (key == 2) {
                allList.setNewModels(communityModel);
            }
            allList.setSid(tempsid);
            communityLocals.add(allList);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
        } else {
            for (CommunityAllList allList : communityLocals) {
                if (allList.getSid().equals(tempsid)) {
                    if (key == 0) {
                        allList.setAllModels(communityModel);
                    } else if (key == 1) {
                        allList.setBestModels(communityModel);
                    } else if (key == 2) {
                        allList.setNewModels(communityModel);
                    }
                    allList.setSid(tempsid);
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
                    return;
                }
            }
            // No entry matched the sid, so a new entry is appended and the existing ones stay
            // unchanged.
            CommunityAllList allList = new CommunityAllList();
            if (key == 0) {
                allList.setAllModels(communityModel);
            } else if (key == 1) {
                allList.setBestModels(communityModel);
            } else if (key == 2) {
                allList.setNewModels(communityModel);
            }
            allList.setSid(tempsid);
            communityLocals.add(allList);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(communityLocals));
        }

    }

    /**
     * 并置适配器 如有数据就显示 没有就不显示
     *
     * @param communityModel
     */
    public void postResult(List<PostsModel> communityModel) {
        // An empty regular page still shows and caches the pinned posts; if there are none either,
        // the list on screen is left as it was.
        if (communityModel == null || communityModel.size() == 0) {
            if (topList != null && topList.size() != 0) {
                communityLists = topList;
                setLocal(communityLists);
                communityAdapter.setData(communityLists);

            }
        } else {
            // For key 0 the result is the pinned posts followed by the page, e.g. 2 pinned plus 20
            // regular gives 22 rows; other keys replace the list with the page alone.
            communityLists = topList;
            if (key == 0) {
                communityLists.addAll(communityModel);
            } else {
                communityLists = communityModel;
            }
            setLocal(communityLists);
            communityAdapter.setData(communityLists);
        }
        // No list or fewer than 20 items means this was the last page, so load-more is turned off.
        if (communityModel == null || communityModel.size() < 20) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
    }

    /**
     * 加载更多 有数据得到更多
     *
     * @param communityModel
     */
    public void postMoreResult(List<PostsModel> communityModel) {
        // The flag is set before the empty check, so an empty page also turns load-more off.
        if (communityModel == null || communityModel.size() < 20) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
        if (communityModel == null || communityModel.size() == 0) {

        } else {
            // Extends the shown list without calling setLocal, so the cache keeps only the latest
            // refreshed page.
            communityLists.addAll(communityModel);
            communityAdapter.setData(communityLists);
        }
    }

    public void postFail(String msg) {
        if (!StringUtil.isBlank(msg)) {
            activity.showToast(msg);
        }
    }

    private void initContent() {
        communityAdapter = new CommunityAdapter(activity, communityLists);
        listView.setAdapter(communityAdapter);
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        vRefresh.setOnRefreshListener(this);
        vRefresh.setView(activity, listView);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(this);
        if (communityLists != null && communityLists.size() != 0) {
            communityAdapter.setData(communityLists);
        }
    }

    private void initLocation() {
        // Posting defers the spinner until after construction, when the view is in place.
        // onRefresh is called directly because setting the refreshing state by code does not
        // notify the refresh listener.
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
    }

    /**
     * After a refresh, pass true to also stop the pull spinner; the load-more state is cleared in
     * either case.
     */
    public void refreshLayoutAfter(boolean isrefresh) {

        if (isrefresh) {
            vRefresh.setRefreshing(false);
        }
        vRefresh.setLoading(false);
    }


    @Override
    public void onLoadMore() {
        // The cursor comes from the last shown post, so with an empty list there is nothing to
        // page from and no request is sent.
        if (communityLists == null || communityLists.size() == 0) {
            return;
        }
        if (key == 0) {
            // Keys 0 and 1 page by the last post's htime and key 2 by its ctime. The flag false
            // marks these as load-more requests, while onRefresh starts with cursor 0 and true.
            new CommunityTask(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).request(0);
        } else if (key == 1) {
            new CommunityEssenceTask(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).request(0);
        } else if (key == 2) {
            new CommunityNewestTask(this, communityLists.get(communityLists.size() - 1).getCtime(), size, false, sid).request(0);
        }
    }

    @Override
    public void onRefresh() {
        // For key 0 only the pinned-post request is sent here, and the first regular page follows
        // from getTopSuccess.
        if (key == 0) {
            new CommunityTopTask(this, sid).request(0);
        } else if (key == 1) {
            new CommunityEssenceTask(this, 0, size, true, sid).request(0);
        } else if (key == 2) {
            new CommunityNewestTask(this, 0, size, true, sid).request(0);
        }

    }
}
