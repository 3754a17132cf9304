package com.ixlerix.hydd3.task;

import android.widget.Toast;

import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ShopFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The older shop's skus and packages → postListSuccess; null on a failure (it stops the spinner),
 * and the message shows.
 */
public class ShopMallTask2 {

    private final ShopFragment fragment;

    public ShopMallTask2(ShopFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        OkHttpUtils.getInstance().post(fragment, "shop/packages", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                fragment.postListSuccess(JsonUtil.Json2T(data, AdverModel.class));
            }

            @Override
            public void onFail(String msg) {
                fragment.postListSuccess(null);
                Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
