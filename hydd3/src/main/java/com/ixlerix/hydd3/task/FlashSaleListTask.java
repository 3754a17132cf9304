/*
 * Loads one page of a flash sale's items. The result goes to refreshSuccess or loadMoreSuccess on
 * the FlashSaleView, chosen by isRefresh. Failures go to loadMoreFail.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.shop.ItemPanicListModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.view.FlashSaleView;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * A page of a flash sale's items, with the sale → refreshSuccess or loadMoreSuccess;
 * loadMoreFail(isRefresh) on a failure.
 */
public class FlashSaleListTask {

    private final FlashSaleView view;

    public FlashSaleListTask(FlashSaleView view) {
        this.view = view;
    }

    /**
     * Each call is independent: the task keeps no page state, so the caller supplies panicId, page
     * and count every time. The view is the request tag.
     */
    public void request(long panicId, int page, int count, final boolean isRefresh) {
        OkHttpUtils.getInstance().post(view, "panic/items",
                OkHttpUtils.params("panicId", panicId, "page", page, "count", count), new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The parsed model goes to the view without a null check. Handling an
                        // empty or unreadable answer is left to the view.
                        ItemPanicListModel model = JsonUtil.Json2T(data, ItemPanicListModel.class);
                        if (isRefresh) {
                            view.refreshSuccess(model);
                        } else {
                            view.loadMoreSuccess(model);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The server's message is dropped. Only isRefresh reaches the view, so it
                        // can tell a failed refresh from a failed further page.
                        view.loadMoreFail(isRefresh);
                    }
                });
    }
}
