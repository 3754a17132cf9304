package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.util.PropertiesUtil;

/**
 * Signs the logged-in user in for the day. On success the day's date string is kept under
 * Sign_Board, which hides the sign icon until the next day.
 */
public class UserSignTask {

    private final BaseAppCompatActivity activity;

    public UserSignTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * @param date today as "yyyy年M月d日" (the format TabCommunityFragment.showSignIcon compares)
     */
    public void request(final String date) {
        OkHttpUtils.getInstance().post(activity, "user/sign", OkHttpUtils.params("date", date),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Sign_Board, date);
                        MainActivity main = BaseAppCompatActivity.getActivity(MainActivity.class);
                        if (main != null) {
                            main.showSignIcon(false);
                        }
                        activity.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.showToast(msg);
                    }
                });
    }
}
