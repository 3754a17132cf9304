/*
 * Shows the items of one flash sale in a RecyclerView with pull-to-refresh, paged load-more and a
 * countdown to the sale's next state. The constructor inflates and binds the views, sets up the
 * adapter chain and scroll listener, then posts a first refresh. onRefresh and loadMore both send
 * FlashSaleListTask requests, whose results come back through refreshSuccess, loadMoreSuccess or
 * loadMoreFail. Those callbacks share page, loadMore and datas: a non-empty refresh sets page to
 * 2, each non-empty extra page increments it, and loadMore decides whether the scroll listener
 * requests another page or shows the end footer.
 */
package com.ixlerix.hydd3.ui.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.recyclerview.FlashSaleAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.others.LoadingFooter;
import com.ixlerix.hydd3.adapter.recyclerview.base.others.RecyclerViewStateUtils;
import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.dao.domain.shop.ItemPanic;
import com.ixlerix.hydd3.dao.domain.shop.ItemPanicListModel;
import com.ixlerix.hydd3.dao.enums.FlashSaleEnum;
import com.ixlerix.hydd3.task.FlashSaleListTask;
import com.ixlerix.hydd3.ui.activity.FlashSaleActivity;
import com.ixlerix.hydd3.view.widget.RushBuyCountDownTimerView;
import com.ixlerix.hydd3.view.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a flash sale, showing the items of a single ItemPanic. index is this tab's position,
 * which is passed back to FlashSaleActivity when the sale state changes.
 */
public class FlashSaleView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    public FlashSaleActivity activity;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_no_something)
    TextView layout_no_something;
    @Bind(R.id.layout_none)
    RelativeLayout layout_none;
    @Bind(R.id.ac_name)
    TextView ac_name;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.downTimer)
    RushBuyCountDownTimerView downTimer;

    /**
     * This is the page the next load-more request asks for. A refresh always asks for page 1 and
     * then sets this to 2.
     */
    private int page = 1;
    /**
     * Page size. A page with at least this many items means more may follow.
     */
    private int requestCount = 20;
    /**
     * Set by refreshSuccess and loadMoreSuccess, and true only when the last page held at least
     * requestCount items. It starts false, so scrolling to the bottom before the first refresh
     * succeeds shows the end footer instead of requesting.
     */
    private boolean loadMore = false;
    private byte state = 0;
    /**
     * The RecyclerView is given this wrapper, while item updates go to the inner adapter field
     * below.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private FlashSaleAdapter adapter = null;
    /**
     * refreshSuccess replaces this with the response list itself, loadMoreSuccess appends to it,
     * and the countdown's end handler hands it to the adapter again.
     */
    private List<ItemModel> datas;

    /**
     * Taken from the ItemPanic given to the constructor and sent with every list request.
     */
    private long panicId;
    private int index;

    @OnClick({R.id.btn_refresh})
    public void OnClick(View v) {
        // Only btn_refresh is handled. The binder wires it through a debouncing listener.
        switch (v.getId()) {
            case R.id.btn_refresh:
                initLocation();
                break;
        }
    }

    /**
     * Attached to the footer after a load-more failure, so tapping the error footer retries the
     * same page.
     */
    public View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.Loading, null);
            loadMore();
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // The footer state is the only record of a request in flight, and this listener has no
            // other flag for it.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // This guard skips the request while a load is already in flight, so scrolling cannot
            // start duplicate page requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (loadMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * index is kept for the changeTabs call when the countdown ends.
     */
    public FlashSaleView(FlashSaleActivity activity, ItemPanic itemPanic, int index) {
        super(activity);
        panicId = itemPanic.getPanicBuyId();
        this.activity = activity;
        this.index = index;
        datas = new ArrayList<>();
        LayoutInflater.from(activity).inflate(R.layout.view_flash_sale, this);
        // Binding must come before initData, which uses recyclerView and refreshLayout.
        ButterKnife.bind(this, this);
        initView();
        initData();
        // Runs last, so the refresh listener and adapter are in place when the posted refresh
        // fires.
        initLocation();
    }

    private void initView() {

    }

    private void initData() {

        // The inner adapter holds the items. The wrapper around it is what the RecyclerView sees.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        adapter = new FlashSaleAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        // Reaching the end of the list calls onLoadNextPage on this listener.
        recyclerView.addOnScrollListener(mOnScrollListener);

    }

    /**
     * Also run by the refresh button on the empty-state layout. Posting defers the spinner until
     * the view is laid out.
     */
    protected void initLocation() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * A null itemPanic changes nothing. A retime of 0 leaves the countdown untouched.
     */
    private void changeAc(ItemPanic itemPanic) {
        if (itemPanic != null) {
            state = itemPanic.getState();
            // state, the name and the status label all come from the same ItemPanic.
            ac_name.setText(itemPanic.getName());
            tv_state.setText(FlashSaleEnum.getType(itemPanic.getState()).getDesc());
            if (itemPanic.getRetime() != 0) {
                // retime is in milliseconds. For example, 3725000 ms becomes 3725 s, which is 1 h,
                // 2 min and 5 s.
                long time = itemPanic.getRetime() / 1000L;
                downTimer.setTime(itemPanic.getRetime());
                // Hours are not wrapped at 24. For example, 90000 s becomes 25 h, 0 min and 0 s.
                downTimer.setTime((int) (time / 3600), (int) (time / 60 % 60), (int) (time % 60));
                downTimer.start();
                // When the countdown ends, the label, the adapter type and the activity's tab at
                // index all switch to type 0. The items are then set again so the list redraws in
                // that state.
                downTimer.setDoEndListener(new RushBuyCountDownTimerView.doEndListener() {
                    @Override
                    public void doEnd() {
                        // The null check keeps a late timer callback from using an adapter that
                        // was never built.
                        if (adapter != null) {
                            tv_state.setText("抢购中");
                            adapter.setType((byte) 0);
                            activity.changeTabs(index, (byte) 0);
                            adapter.setDatas(datas);
                        }
                    }
                });

            }

        }
    }

    public void refreshSuccess(ItemPanicListModel itemPanics) {
        // The spinner stops and the empty-state layout is hidden before the result is checked.
        refreshLayout.setRefreshing(false);
        layout_none.setVisibility(View.GONE);
        if (itemPanics != null && itemPanics.getItemModels() != null && itemPanics.getItemModels().size() > 0) {
            datas = itemPanics.getItemModels();
            changeAc(itemPanics.getItemPanic());
            // The first page has just loaded, so the next load-more request asks for page 2.
            page = 2;
            // The adapter is told the sale state so it can draw the items for that state.
            adapter.setType(itemPanics.getItemPanic().getState());
            adapter.setDatas(itemPanics.getItemModels());
        } else {
            // An empty refresh only shows the no-items text. Items already on screen are left as
            // they are.
            layout_no_something.setVisibility(View.VISIBLE);
        }

        // For example, 20 items set the footer to Normal and allow another page, while 19 items
        // show TheEnd.
        if (itemPanics != null && itemPanics.getItemModels() != null && itemPanics.getItemModels().size() >= requestCount) {
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            loadMore = false;
        }
    }

    public void loadMoreSuccess(ItemPanicListModel itemPanics) {

        if (itemPanics != null && itemPanics.getItemModels() != null && itemPanics.getItemModels().size() > 0) {
            datas.addAll(itemPanics.getItemModels());
            // page advances only when items arrived, so an empty response never skips a page
            // number.
            page++;
            adapter.setDatas(datas);
        }

        if (itemPanics != null && itemPanics.getItemModels() != null && itemPanics.getItemModels().size() >= requestCount) {
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            loadMore = false;
        }
    }

    /**
     * Stops the countdown so it does not keep running after this view is discarded.
     */
    public void cancelView() {
        if (downTimer != null)
            downTimer.stop();
    }

    /**
     * isRefresh tells whether the failed request was a refresh or a load-more.
     */
    public void loadMoreFail(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            // The empty-state layout with its refresh button appears only if the failed refresh
            // leaves nothing on screen.
            if (adapter.getItemCount() == 0) {
                layout_none.setVisibility(VISIBLE);
            }
        } else {
            // page was not incremented on failure, so the retry through mFooterClick asks for the
            // same page again.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.NetWorkError, mFooterClick);
        }
    }

    public FlashSaleActivity getActivity() {
        return activity;
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1. The true flag marks it as a refresh, against the false
        // that loadMore sends.
        new FlashSaleListTask(this).request(panicId, 1, requestCount, true);
    }

    public void loadMore() {
        // Uses the current page, which the success callbacks keep one ahead of the last page
        // loaded.
        new FlashSaleListTask(this).request(panicId, page, requestCount, false);
    }
}
