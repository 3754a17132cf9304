package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.shop.BaseOrderModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.OrderManageActivity;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the logged-in user's orders, newest first: post (an empty list when there are none),
 * or doFail with the reason shown; the loading dialog closes either way.
 */
public class ShopOrderManageTask {

    private final OrderManageActivity activity;
    private final int page;
    private final int pageSize;
    private final boolean isLoadMore;
    private final int state;

    /**
     * @param page  from 1
     * @param state an OrderStateEnum state, 0 for all
     */
    public ShopOrderManageTask(OrderManageActivity activity, int page, int pageSize, boolean isLoadMore, int state) {
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
        this.isLoadMore = isLoadMore;
        this.state = state;
    }

    public void request(int i) {
        OkHttpUtils.getInstance().post(activity, "order/list",
                OkHttpUtils.params("page", page, "size", pageSize, "state", state), new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<BaseOrderModel> orders = JsonUtil.Json2List(data, BaseOrderModel.class);
                        activity.post(orders == null ? new ArrayList<BaseOrderModel>() : orders, isLoadMore);
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.doFail(isLoadMore);
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                    }
                });
    }
}
