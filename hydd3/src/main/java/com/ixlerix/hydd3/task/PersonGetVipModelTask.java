/*
 * Loads the VIP plan list for the buy-VIP screen and reports either the plans or a reason to that
 * activity, treating an empty list as a failure.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.user.VipModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.List;

/**
 * The VIP plans: postSuccess with at least one, else postFail; the loading dialog closes either way.
 */
public class PersonGetVipModelTask {

    private final PersonBuyVipActivity activity;

    public PersonGetVipModelTask(PersonBuyVipActivity activity) {
        this.activity = activity;
    }

    /**
     * The int argument is not read.
     */
    public void request(int i) {
        OkHttpUtils.getInstance().post(activity, "vip/list", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The dialog closes before either outcome is reported, so it never stays up after
                // a reply.
                activity.dismissLoadingDialog();
                List<VipModel> models = JsonUtil.Json2List(data, VipModel.class);
                // A null parse and an empty list both take the failure path with a fixed message,
                // so postSuccess only ever gets a non-empty list.
                if (models == null || models.isEmpty()) {
                    activity.postFail("暂无会员套餐");
                } else {
                    activity.postSuccess(models);
                }
            }

            @Override
            public void onFail(String msg) {
                activity.dismissLoadingDialog();
                activity.postFail(msg);
            }
        });
    }
}
