/*
 * Shows products in a two-column staggered grid with a header, pull-to-refresh and paging. A
 * refresh runs onRefresh, then ShopMallTopTask, then refreshHeadResult, which stores the ad model
 * and requests page 1. refreshSuccess then rebuilds the header, replaces the items and resets
 * paging. Scrolling to the end calls onLoadNextPage and requestData(true) for the current page;
 * loadMoreSuccess appends the items, and loadMoreFail shows a footer whose click retries. The
 * methods share page, loadMore, adverModel and itemListModel, and RollPosition shows the
 * return-top button once the list is scrolled past position 10.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.recyclerview.ShopAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ixlerix.hydd3.adapter.recyclerview.base.ExStaggeredGridLayoutManager;
import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderSpanSizeLookup;
import com.ixlerix.hydd3.adapter.recyclerview.base.RecyclerViewUtils;
import com.ixlerix.hydd3.adapter.recyclerview.base.others.LoadingFooter;
import com.ixlerix.hydd3.adapter.recyclerview.base.others.RecyclerViewStateUtils;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.dao.domain.shop.ItemListModel;
import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.task.ShopMallTask;
import com.ixlerix.hydd3.task.ShopMallTopTask;
import com.ixlerix.hydd3.ui.activity.SearchActivity;
import com.ixlerix.hydd3.ui.activity.ShopNavActivity;
import com.ixlerix.hydd3.util.ItemNavIrregularUtil;
import com.ixlerix.hydd3.util.ScreenUtil;
import com.ixlerix.hydd3.util.SwipContainerUtiles;
import com.ixlerix.hydd3.view.FlycoBannerView;

import java.util.List;

public class ShopMallFragment extends BaseFragment implements EndlessRecyclerOnScrollListener.RollPositionCallBack, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_container)
    public SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.shop_return_top)
    RelativeLayout shop_return_top;
    @OnClick(R.id.shop_return_top)
    public void setShop_return_top(View view) {
        recyclerView.smoothScrollToPosition(0);
    }
    @OnClick(R.id.go_Nav)
    public void go_Nav(View view) {
        Intent intent = new Intent(getActivity(), ShopNavActivity.class);
        startActivity(intent);
    }
    @OnClick({R.id.layout_search})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Built once in initContent and reused across refreshes; only its layout_banner child gets
     * cleared and refilled.
     */
    private View header = null;
    StaggeredGridLayoutManager mLayoutManager;
    private LinearLayout layout_banner = null;
    /**
     * True only when the last page returned at least REQUEST_COUNT items; onLoadNextPage reads it.
     */
    private boolean loadMore = false;
    private ShopAdapter shopListAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private AdverModel adverModel = null;
    /**
     * Page size; a full page of 20 is taken to mean more items may follow.
     */
    private static final int REQUEST_COUNT = 20;
    private int ShopCatId = 0;
    /**
     * Next page to request: set to 2 after a non-empty refresh and raised by each non-empty
     * load-more.
     */
    int page = 1;
    /**
     * Last refresh result, kept so that initLocation can show it again without waiting for the
     * network.
     */
    private ItemListModel itemListModel = null;
    /**
     * One hour in milliseconds: 1*60*60*1000 = 3,600,000.
     */
    private long cacheMaxAge = 1*60*60*1000;
    public ShopMallFragment() {
        super(R.layout.fragment_shop_mall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {


        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        shopListAdapter = new ShopAdapter((BaseAppCompatActivity)getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(shopListAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // This manager replaces the one set above. Its span lookup gets the wrapping header/footer
        // adapter and the span count of 2.
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeContainer.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(mOnScrollListener);
        // Makes this fragment receive RollPosition calls from the scroll listener.
        mOnScrollListener.setRollPosstionListener(this);
        // refreshSuccess reuses this header only if header and layout_banner are non-null.
        header = ((BaseAppCompatActivity) getActivity()).getLocalView(R.layout.shop_header);
        layout_banner = header.findViewById(R.id.layout_banner);


    }

    @Override
    protected void initLocation() {
        // Shows the cached items again; false keeps the spinner as it is.
        if(itemListModel!=null&&itemListModel.getItems()!=null&&itemListModel.getItems().size()>0){
            refreshSuccess(itemListModel,false);
        }
        // Refreshes when nothing is cached or the cache is older than an hour. For example, data
        // from 90 minutes ago gives 5,400,000 > 3,600,000 and starts a refresh, while data from 30
        // minutes ago shows with no refresh.
        if(itemListModel==null || (System.currentTimeMillis() - itemListModel.getCtime() > cacheMaxAge)) {
            SwipContainerUtiles.setRefreshing(mSwipeContainer, true, true);
        }
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Stores the ad model before the list request, because getHeader reads it when refreshSuccess
     * builds the header.
     */
    public void refreshHeadResult(AdverModel adverModel) {
        this.adverModel = adverModel;
        new ShopMallTask(this, ShopCatId, 1, REQUEST_COUNT, false).request(0);
    }

    public void refreshSuccess(ItemListModel mItemListModel,boolean isRefresh) {
        itemListModel = mItemListModel;
        if(isRefresh){
            mSwipeContainer.setRefreshing(false);
        }
        // Builds the header only when there are banners or the ad model has at least one sku.
        if(mItemListModel.getBanners()!=null||(adverModel!=null&&adverModel.getSkus()!=null&&adverModel.getSkus().size()>0)){
            // If a header is already attached, its banner container is emptied and refilled in
            // place; otherwise the header is built and attached for the first time.
            if(mHeaderAndFooterRecyclerViewAdapter.getHeaderView()!=null&&header!=null&&layout_banner!=null){
                layout_banner.removeAllViews();
                getHeader(mItemListModel);
            }else{
                RecyclerViewUtils.setHeaderView(recyclerView, getHeader(mItemListModel));
            }

        }
        // An empty or null item list leaves the shown items and page as they were.
        if (mItemListModel.getItems() != null && mItemListModel.getItems().size() > 0) {
            page = 2;
            shopListAdapter.setDatas(mItemListModel.getItems());

        }
        // For example, 20 items set loadMore to true, while 12 set it to false, so the next scroll
        // to the end shows TheEnd.
        if (mItemListModel.getItems() != null && mItemListModel.getItems().size() >= REQUEST_COUNT) {
            loadMore = true;
        } else {
            loadMore = false;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);

    }

    /**
     * page rises only on a non-empty result: after a refresh it is 2, and one successful load-more
     * makes it 3.
     */
    public void loadMoreSuccess(List<ItemModel> itemModels){
        if (itemModels != null && itemModels.size() > 0) {
            page++;
            shopListAdapter.addDataLists(itemModels);
        }
        if (itemModels != null && itemModels.size() >= REQUEST_COUNT) {
            loadMore = true;
        } else {
            loadMore = false;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    /**
     * A failed load keeps page unchanged, so the retry from mFooterClick asks for the same page
     * again.
     */
    public void loadMoreFail(){
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    /**
     * Switches the footer to Loading before the request, so onLoadNextPage won't start a second
     * request while this one runs.
     */
    public View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData(true);
        }
    };

    /**
     * Adds views to layout_banner: the banner when banners exist and the sku view when the ad
     * model has skus. It returns the shared header, so callers must clear layout_banner first or
     * the views will be doubled.
     */
    private View getHeader(ItemListModel mItemListModel){
        if(mItemListModel.getBanners()==null||mItemListModel.getBanners().size()==0){

        }else{
            layout_banner.addView(FlycoBannerView.getBannerView((BaseAppCompatActivity) getActivity(), R.layout.include_header_banner, mItemListModel.getBanners()));
        }
        if(mItemListModel.getNavs()==null||mItemListModel.getNavs().size()==0){

        }else{
        }
        if(adverModel!=null&&adverModel.getSkus()!=null){
            layout_banner.addView(ItemNavIrregularUtil.getView((BaseAppCompatActivity)getActivity(),adverModel));
        }

        return header;
    }

    /**
     * Ignores the end of the list while the footer shows Loading, which prevents duplicate
     * requests. Otherwise it loads the next page if loadMore is set, or shows TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Alex", "the state is Loading, just wait..");
            } else {
                if (loadMore) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    requestData(true);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }

        }
    };

    /**
     * true requests the next page, while false restarts the whole chain through onRefresh.
     */
    public void requestData(boolean loadMore) {
        if (loadMore) {
            new ShopMallTask(this, ShopCatId , page, REQUEST_COUNT,true).request(0);
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

        new ShopMallTopTask(this).request(0);

    }

    /**
     * Strictly greater than 10: position 11 shows the button and 10 hides it. Visibility is set
     * only when it changes.
     */
    @Override
    public void RollPosition(int position) {
        if (position > 10) {
            if (shop_return_top.getVisibility() != View.VISIBLE)
                shop_return_top.setVisibility(View.VISIBLE);
        } else {
            if (shop_return_top.getVisibility() != View.GONE)
                shop_return_top.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each item left, right and bottom space, and top space only to adapter position 0. Each
     * call also sets a 3 dp padding on the parent.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        public SpacesItemDecoration(int space){
            this.space=space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state){
            outRect.left = space;
            outRect.right=space;
            int toPaddingDp= ScreenUtil.dip2px(getActivity(), 3);
            parent.setPadding(toPaddingDp, toPaddingDp, toPaddingDp, toPaddingDp);
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }

        }
    }

}
