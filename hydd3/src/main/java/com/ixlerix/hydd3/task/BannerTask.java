package com.ixlerix.hydd3.task;

import android.widget.Toast;

import com.ixlerix.hydd3.dao.domain.BannerModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ShopFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The older shop's banners → postHeadSuccess, which goes on with the packages; on a failure
 * postListSuccess(null) stops the spinner, and the message shows.
 */
public class BannerTask {

    private final ShopFragment fragment;

    public BannerTask(ShopFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        OkHttpUtils.getInstance().post(fragment, "shop/banners", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                fragment.postHeadSuccess(JsonUtil.Json2List(data, BannerModel.class));
            }

            @Override
            public void onFail(String msg) {
                fragment.postListSuccess(null);
                Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
