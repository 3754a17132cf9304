/*
 * Loads the sign-up choices. A usable answer is cached and handed to the activity. A missing or
 * incomplete answer, or a network failure, ends in postConfigFail.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.bootstrap.RegisterGlobalModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.RegisterInfoActivity;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

/**
 * Fetches the sign-up choices (statuses, purposes) and caches their JSON under
 * SpKey.RegisterGlobalModel, which the profile screen reads first.
 */
public class ConfigTask {

    private final RegisterInfoActivity activity;

    public ConfigTask(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * flag is never read.
     */
    public void request(int flag) {
        OkHttpUtils.getInstance().post(activity, "config/register", OkHttpUtils.params(),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        RegisterGlobalModel model = JsonUtil.Json2T(data, RegisterGlobalModel.class);
                        // Both lists must be present. An answer lacking either one counts as a
                        // failure, the same as no answer at all.
                        if (model == null || model.getStatuses() == null || model.getPurposes() == null) {
                            activity.postConfigFail();
                            return;
                        }
                        // The cache is written only after the check, so an incomplete answer never
                        // replaces a good cached copy. The raw data text is stored, not the
                        // re-serialized model.
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.RegisterGlobalModel, data);
                        activity.setConfig(model);
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.postConfigFail();
                    }
                });
    }
}
