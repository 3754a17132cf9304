package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.dao.domain.user.UserExtraModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.OwnFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The logged-in user's counters for the my page: changeOwnCount, and the my-page tab's dot while
 * an order is unpaid. A failure keeps what the page shows.
 */
public class OwnInfoTask {

    private final OwnFragment fragment;

    public OwnInfoTask(OwnFragment fragment) {
        this.fragment = fragment;
    }

    public void request(int i) {
        OkHttpUtils.getInstance().post(fragment, "user/info", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                UserExtraModel model = JsonUtil.Json2T(data, UserExtraModel.class);
                // logged out or the page's views gone meanwhile
                if (model == null || F.user == null || fragment.getView() == null) {
                    return;
                }
                fragment.changeOwnCount(model);
                fragment.changeOrderDotState(model.getUnpaidOrder() > 0);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
