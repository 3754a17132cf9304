/*
 * Lists the plates of one category, given by the "cid" argument, fetched page by page with
 * ModuleFragmentTask and opened in CommunityPlateActivity on a click. page and isFirstLoading are
 * the shared state: a refresh resets them, post() requests the current page, and
 * postPlateModelResult replaces or extends the adapter's data and copies it back into plateModels.
 * Clicks and resultInterestTask both index plateModels, so it has to match the rows shown.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.ModuleAdapter;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.domain.community.PlateModel;
import com.ixlerix.hydd3.task.ModuleFragmentTask;
import com.ixlerix.hydd3.ui.activity.CommunityPlateActivity;
import com.ixlerix.hydd3.view.VRefresh;

import java.util.List;

/**
 * 分区
 */
public class ModuleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * page is the next page to request, starting at 1; size is the page length, 50, so a page of
     * 49 or fewer ends paging.
     */
    int cid, page = 1, size = 50;
    List<PlateModel> plateModels;
    ModuleAdapter moduleAdapter;
    @Bind(R.id.lv_module)
    ListView lv_module;
    @Bind(R.id.refreshLayout)
    VRefresh vRefresh;
    /**
     * True before the first result and after each refresh; decides whether the next result
     * replaces or extends the list.
     */
    boolean isFirstLoading = true;

    public ModuleFragment() {
        super(R.layout.fragment_forums_module);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the category is 1; arguments lacking "cid" give 0, the Bundle default.
        cid = bundle != null ? bundle.getInt("cid") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void post() {
        // Sends the current page, which only advances when a full page arrives.
        new ModuleFragmentTask(this, cid, page, size).request();
    }

    /**
     * A page replaces the list on the first load and is appended afterwards; plateModels is then
     * the whole list shown. A page shorter than size is the last one: load-more is turned off and
     * page stays. A full page turns load-more on and advances page.
     */
    public void postPlateModelResult(List<PlateModel> list) {
        if (list != null && list.size() < size) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
            page++;
        }
        if (isFirstLoading) {
            moduleAdapter.setData(list);
        } else {
            moduleAdapter.addData(list);
        }
        plateModels = moduleAdapter.getData();
        // Cleared only after the data is set, so a refresh result replaces the list once and the
        // pages after it append.
        isFirstLoading = false;
        vRefresh.setRefreshing(false);
        vRefresh.setLoading(false);
    }

    public void postFail(String msg) {
        // A failure also turns load-more off, so paging resumes only once a later result turns it
        // back on.
        showToast("请求失败" + msg);
        vRefresh.setRefreshing(false);
        vRefresh.setMoreData(false);
        vRefresh.setLoading(false);
    }

    /**
     * position indexes plateModels, every plate shown.
     */
    public void resultInterestTask(int position, boolean result) {
        // Sets the followed flag on that plate, then resets the adapter with the same list to show
        // the change.
        plateModels.get(position).setAttention(result);
        moduleAdapter.setData(plateModels);
    }

    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the clicked plate's pid and name as the pid and title_name extras.
            String pid = plateModels.get(position).getPid();
            String plateTitle = plateModels.get(position).getPName();
            Intent intent = new Intent(getActivity(), CommunityPlateActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("title_name", plateTitle);
            getActivity().startActivity(intent);
        }
    };

    @Override
    protected void initHead() {
    }

    /**
     * The first request goes out as soon as the adapter is attached. Refresh starts again from
     * page 1; load-more calls post() with the current page.
     */
    @Override
    protected void initContent() {
        // plateModels is still null here on first creation; the first result fills it from the
        // adapter.
        moduleAdapter = new ModuleAdapter(this, plateModels);
        lv_module.setAdapter(moduleAdapter);
        lv_module.setOnItemClickListener(listItemListener);
        post();
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and lets the result replace the list rather than
                // append to it.
                page = 1;
                isFirstLoading = true;
                post();
            }
        });
        vRefresh.setView(getActivity(), lv_module);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(new VRefresh.OnLoadListener() {
            @Override
            public void onLoadMore() {
                post();
            }
        });
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
