package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.ItemListModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ShopMallFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * A page of the mall's items of category catId: refreshSuccess(model, true) for a refresh,
 * loadMoreSuccess for a further page; a failed further page → loadMoreFail, a failed refresh
 * stops the spinner and shows the message.
 */
public class ShopMallTask {

    private final ShopMallFragment fragment;
    private final int catId;
    private final int page;
    private final int count;
    private final boolean isLoadMore;

    public ShopMallTask(ShopMallFragment fragment, int catId, int page, int count, boolean isLoadMore) {
        this.fragment = fragment;
        this.catId = catId;
        this.page = page;
        this.count = count;
        this.isLoadMore = isLoadMore;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        OkHttpUtils.getInstance().post(fragment, "shop/items",
                OkHttpUtils.params("catId", catId, "page", page, "count", count), new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        ItemListModel model = JsonUtil.Json2T(data, ItemListModel.class);
                        if (isLoadMore) {
                            fragment.loadMoreSuccess(model.getItems());
                        } else {
                            fragment.refreshSuccess(model, true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isLoadMore) {
                            fragment.loadMoreFail();
                        } else {
                            fragment.mSwipeContainer.setRefreshing(false);
                            ((BaseAppCompatActivity) fragment.getActivity()).showToast(msg);
                        }
                    }
                });
    }
}
