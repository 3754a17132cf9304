package com.ixlerix.hydd3.task;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * Asks the server whether its channel (beta or not) has a newer version than versionCode. Up to
 * date: a message to handler; a newer one: the server's note about it as a toast; a failure: its
 * toast. The owner's loading dialog closes when the answer or the failure comes.
 */
public class CheckUpdateTask {

    private final String versionCode;
    private final boolean beta;
    private final Handler handler;
    private final BaseAppCompatActivity activity;

    public CheckUpdateTask(String versionCode, boolean beta, Handler handler, BaseAppCompatActivity activity) {
        this.versionCode = versionCode;
        this.beta = beta;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * @param what the what of the message to handler
     */
    public void request(final int what) {
        OkHttpUtils.getInstance().post(activity, "app/version", OkHttpUtils.params("versionCode", versionCode, "beta", beta),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        activity.dismissLoadingDialog();
                        JsonObject latest = JsonUtil.Json2T(data, JsonObject.class);
                        if (latest != null && latest.get("update").getAsBoolean()) {
                            activity.showToastLong(msg);
                        } else {
                            handler.sendMessage(handler.obtainMessage(what, data));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                    }
                });
    }
}
