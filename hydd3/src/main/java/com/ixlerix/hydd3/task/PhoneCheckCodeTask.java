/*
 * Checks the SMS code typed on the sign-up screen and, when the server accepts it, replaces that
 * screen with RegisterInfoActivity, carrying the values the final sign-up needs. All values are
 * fixed at construction, and the flag given to request is not read.
 */
package com.ixlerix.hydd3.task;

import android.content.Intent;

import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.RegisterActivity;
import com.ixlerix.hydd3.ui.activity.RegisterInfoActivity;

/**
 * Checks a sign-up code with the server. A good code goes on to the profile screen with the phone,
 * password and code; a wrong one shows the server's message. The loading dialog closes either way.
 */
public class PhoneCheckCodeTask {

    private final RegisterActivity activity;
    private final int countryCode;
    private final String phone;
    private final long time;
    private final String code;
    /**
     * The password is not sent with the check; it only travels on to the next screen in the
     * intent.
     */
    private final String password;

    public PhoneCheckCodeTask(RegisterActivity activity, int countryCode, String phone, long time, String code,
                              String password) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.phone = phone;
        this.time = time;
        this.code = code;
        this.password = password;
    }

    public void request(int flag) {
        OkHttpUtils.getInstance().post(activity, "user/phone/check",
                OkHttpUtils.params("countryCode", countryCode, "phone", phone, "time", time, "code", code),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        activity.dismissLoadingDialog();
                        // Only the phone, password and code go into the intent; countryCode and
                        // time stay behind.
                        Intent intent = new Intent(activity, RegisterInfoActivity.class);
                        intent.putExtra("UserPhoneNumber", phone);
                        intent.putExtra("UserPhonePassWord", password);
                        intent.putExtra("UserPhoneCode", code);
                        activity.startActivity(intent);
                        // finish removes the sign-up screen, so going back from the profile screen
                        // does not return to the code step.
                        activity.finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                        // Here doEnd gets true, while RegisterPhoneTask passes false when sending
                        // the code fails.
                        activity.doEnd(true);
                    }
                });
    }
}
