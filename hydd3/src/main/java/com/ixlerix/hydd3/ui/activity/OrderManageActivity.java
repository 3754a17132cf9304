/*
 * Shows a paged list of shop orders with pull-to-refresh and load-more. onRefresh resets page to 1
 * and onLoadMore advances it, and both go through request, which shows a loading dialog and starts
 * a ShopOrderManageTask for page and postNum items. post and doFail are public so a page's result
 * or failure can be delivered with the same isLoadMore flag; they update the adapter, the
 * spinners, the empty-state layout and the page counter. The first load starts from initLocation,
 * and tapping an order that is not cancelled opens OrderDetailsActivity when the network is
 * available.
 */
package com.ixlerix.hydd3.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.ShopOrderManageAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.BaseOrderModel;
import com.ixlerix.hydd3.dao.enums.OrderStateEnum;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.ShopOrderManageTask;
import com.ixlerix.hydd3.util.LogUtil;
import com.ixlerix.hydd3.util.netstate.TANetWorkUtil;
import com.ixlerix.hydd3.view.VRefresh;

import java.util.List;

/**
 * @类描述：所有订单
 */
public class OrderManageActivity extends BaseAppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.layout_none)
    RelativeLayout layout_none;

    /**
     * Page number sent with each request, starting at 1; onRefresh resets it, and onLoadMore and
     * doFail move it by one.
     */
    private int page = 1;
    /**
     * Page size. A refreshed page shorter than this means there is nothing more to load.
     */
    private final int postNum = 10;
    private boolean isFirst = true;
    private ShopOrderManageAdapter adapter;
    private Intent intent;
    /**
     * Static flag that is true from initHead until onDestroy, so other classes can tell whether
     * this screen is open.
     */
    public static boolean isStart = false;
    private int state;

    /**
     * Both ids share this handler. The shop cart button calls setShopMall on the MainActivity
     * returned by getActivity and then closes this screen.
     */
    @OnClick({R.id.back, R.id.shop_cart_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shop_cart_btn:
                MainActivity.getActivity(MainActivity.class).setShopMall();
                finish();
                break;
        }
    }

    public OrderManageActivity() {
        super(R.layout.activity_order_manage, false);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The adapter starts with a null list and is filled by post.
        adapter = new ShopOrderManageAdapter(this, null);
        refreshLayout.setView(this, listView);
        // Load-more starts enabled; post turns it off once a refreshed page comes back short.
        refreshLayout.setMoreData(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initHead() {
        isStart = true;
        initTitle();
    }

    private void initTitle() {
        title_name.setText("所有订单");
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLocation() {
        // The first page is fetched here through the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * A load-more page is appended to the list, while a refreshed page replaces it and decides
     * whether more pages exist. For example, 7 orders with postNum 10 disables load-more, and 10
     * orders keeps it on. A load-more result never changes that flag. In the refresh case orders
     * must not be null, because size() is read.
     */
    public void post(List<BaseOrderModel> orders, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(orders);
            refreshLayout.setLoading(false);
        } else {
            adapter.setData(orders);
            refreshLayout.setRefreshing(false);
            if (orders.size() < postNum) {
                refreshLayout.setMoreData(false);
            } else {
                refreshLayout.setMoreData(true);
            }
        }
        dismissLoadingDialog();
        isFirst = false;
        // The empty-state layout follows the adapter's total count, so an empty load-more page
        // after earlier pages keeps the list showing.
        if (adapter.getCount() == 0) {
            layout_none.setVisibility(View.VISIBLE);
        } else {
            layout_none.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        request(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back by doFail, so a retry asks for
        // the same page.
        page++;
        request(true);
    }

    /**
     * Only stops the spinner and takes back a failed further page; the loading dialog from
     * request() is not dismissed here.
     */
    public void doFail(boolean isLoadMore) {
        if (isLoadMore) {
            page--;
            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void request(boolean isLoadMore) {
        showLoadingDialog("正在加载...");
        LogUtil.d_msg("" + state);
        // Each call builds a new task from the current page, postNum, isLoadMore and state.
        new ShopOrderManageTask(this, page, postNum, isLoadMore, state).request(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStart = false;
        // Clears isStart first, then asks OkHttpUtils to cancel the requests it holds under this
        // activity as tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps on a position that has no item are ignored.
        if (adapter.getItem(position) != null) {
            BaseOrderModel model = (BaseOrderModel) adapter.getItem(position);
            // Cancelled orders do not open. Any other state opens the details screen with the
            // order number and state as extras, but only while the network is available.
            if (model.getState() != OrderStateEnum.CANCEL.state) {
                if (!TANetWorkUtil.isNetworkAvailable(this)) {
                    showToastPic("网络异常", this);
                } else {
                    intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("order_number", model.getOrderNum());
                    intent.putExtra("order_state", model.getState());
                    startActivity(intent);
                }
            }
        }
    }
}
