package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.AccusationActivity;

/**
 * Reports a user (screenshot address, type, reason). Taken: the user is told and the screen
 * closes; refused: the server's message shows. The loading dialog closes either way.
 */
public class AccusationTask {

    private final AccusationActivity activity;

    public AccusationTask(AccusationActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId, String picUrl, int type, String reason) {
        OkHttpUtils.getInstance().post(activity, "user/report",
                OkHttpUtils.params("tUserId", tUserId, "picUrl", picUrl, "type", type, "reason", reason),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                        activity.finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                    }
                });
    }
}
