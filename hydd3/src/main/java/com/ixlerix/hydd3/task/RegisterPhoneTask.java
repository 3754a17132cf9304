package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.RegisterActivity;

/**
 * Asks the server to send a sign-up code by SMS to a phone. Sent: the countdown starts; else the
 * message shows and the button can be used again.
 */
public class RegisterPhoneTask {

    private final RegisterActivity activity;
    private final int countryCode;
    private final String phone;
    private final long time;

    public RegisterPhoneTask(RegisterActivity activity, int countryCode, String phone, long time) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.phone = phone;
        this.time = time;
    }

    public void request(int flag) {
        OkHttpUtils.getInstance().post(activity, "user/phone/code",
                OkHttpUtils.params("countryCode", countryCode, "phone", phone, "time", time),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        activity.startCountdown();
                        activity.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.showToast(msg);
                        activity.doEnd(false);
                    }
                });
    }
}
