package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ShopMallFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The mall's top data (the skus nav) → refreshHeadResult, which goes on with the first page of
 * items; on a failure refreshHeadResult(null): the items come without the nav.
 */
public class ShopMallTopTask {

    private final ShopMallFragment fragment;

    public ShopMallTopTask(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        OkHttpUtils.getInstance().post(fragment, "shop/top", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                fragment.refreshHeadResult(JsonUtil.Json2T(data, AdverModel.class));
            }

            @Override
            public void onFail(String msg) {
                fragment.refreshHeadResult(null);
            }
        });
    }
}
