package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.AccusationActivity;
import com.ixlerix.hydd3.ui.activity.RegisterInfoActivity;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * Gets an upload token for a picture and hands it to the owner's upload (updateImgUrl of the report
 * screen, updateFaceUrl of the profile screen). On failure the message shows and the loading dialog
 * closes. The owner is only kept here (the profile screen makes this task before it is created).
 */
public class QiNiuTokenGetTask {

    private final BaseAppCompatActivity activity;

    public QiNiuTokenGetTask(AccusationActivity activity) {
        this.activity = activity;
    }

    public QiNiuTokenGetTask(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    public void request(int flag) {
        OkHttpUtils.getInstance().post(activity, "qiniu/token", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                String token = JsonUtil.Json2T(data, String.class);
                if (activity instanceof AccusationActivity) {
                    ((AccusationActivity) activity).updateImgUrl(token);
                } else {
                    ((RegisterInfoActivity) activity).updateFaceUrl(token);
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
