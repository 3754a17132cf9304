/*
 * Shows the shop list with pull-to-refresh, loading it in two chained requests. onRefresh asks
 * BannerTask for banners, postHeadSuccess stores them and asks ShopMallTask2 for the list, and
 * postListSuccess joins the stored banners to the list model and hands it to the adapter. The
 * banners must arrive first, because postListSuccess reads them from the shared field. initHead
 * creates the adapter that initContent then puts on the list view.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.ShopMallAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.domain.BannerModel;
import com.ixlerix.hydd3.dao.domain.shop.Adver;
import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.dao.domain.shop.AdverPackageModel;
import com.ixlerix.hydd3.task.BannerTask;
import com.ixlerix.hydd3.task.ShopMallTask2;
import com.ixlerix.hydd3.ui.activity.SearchActivity;
import com.ixlerix.hydd3.ui.activity.ShopNavActivity;
import com.ixlerix.hydd3.util.SwipContainerUtiles;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in postHeadSuccess and read in postListSuccess; null until the first banner result
     * arrives.
     */
    private List<BannerModel> banners = null;
    private List<AdverPackageModel> listDatas = null;
    private List<Adver> skus = null;
    private List<Adver> users = null;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    ShopMallAdapter adapter;
    /**
     * Picks the screen to open from the view id; any other id does nothing.
     */
    @OnClick({R.id.go_Nav, R.id.layout_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.go_Nav:
                startActivity(new Intent(getActivity(), ShopNavActivity.class));
                break;
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
    public ShopFragment() {
        super(R.layout.fragment_shop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the inflated view; onDestroyView undoes this with
        // ButterKnife.unbind.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initHead() {
        // Creates the adapter here so that initContent can attach it; if initContent ran first,
        // the list view would get a null adapter.
        adapter = new ShopMallAdapter((BaseAppCompatActivity) getActivity());

    }

    @Override
    protected void initContent() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initLocation() {
        // Starts the refresh indicator when the fragment is placed.
        SwipContainerUtiles.setRefreshing(refreshLayout,true,true);
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }


    /**
     * Second step of the refresh chain: keeps the banners and only then requests the list.
     */
    public void postHeadSuccess(List<BannerModel> listDatas){
        this.banners = listDatas;

        new ShopMallTask2(this).request(0);
    }

    public void postListSuccess(AdverModel adverModel) {

        // Stops the spinner before the null check, so it also stops when the list request gives no
        // model.
        refreshLayout.setRefreshing(false);
        if(adverModel == null){
            return;
        }
        adverModel.setBanners(banners);
        AdverPackageModel apm = new AdverPackageModel();
        List<Adver> mSkus = new ArrayList<>();
        // Runs only with more than five skus and copies them from index 4 on. For example, 8 skus
        // give indices 4–7, four items, in a new package; with exactly 5, no package is made.
        if(adverModel.getSkus()!=null && adverModel.getSkus().size()>5){
            for(int i=4;i<adverModel.getSkus().size();i++){
                mSkus.add(adverModel.getSkus().get(i));
            }
            apm.setSkus(mSkus);

            // Creates the package list if the model has none, so that the insert below can't hit
            // null.
            if(adverModel.getApms() == null){
                List<AdverPackageModel> listapms = new ArrayList<>();
                adverModel.setApms(listapms);
            }
            // Inserts at index 0, so the sku package comes before every other package.
            adverModel.getApms().add(0,apm);

        }
        adapter.timerView = null;
        adapter.setData(adverModel.getApms(),adverModel);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, since the fragment can outlive it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // First step of the refresh chain; the list request is started from postHeadSuccess.
        new BannerTask(this).request(0);

    }
}
