/*
 * Fetches the cart items and passes the parsed list, or the failure message, to ShopCartView.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.view.ShopCartView;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The logged-in user's cart: ShopCartView.postSuccess, or postFail with the reason.
 */
public class ShopCartTask {

    private final ShopCartView view;

    public ShopCartTask(ShopCartView view) {
        this.view = view;
    }

    /**
     * The int argument is not read.
     */
    public void request(int i) {
        OkHttpUtils.getInstance().post(view, "shop/cart", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The parsed list goes to postSuccess without a check, so the view gets whatever
                // Json2List yields for an empty cart.
                view.postSuccess(JsonUtil.Json2List(data, ItemModel.class));
            }

            @Override
            public void onFail(String msg) {
                view.postFail(msg);
            }
        });
    }
}
