package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.user.LookMeUserListModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.OwnFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * A page of the visitors of the logged-in user's page, newest first; the first page goes to the
 * my page's visitors row (OwnFragment.updateLookme). A failure keeps the row.
 */
public class LookmeListTask {

    private final BaseAppCompatActivity activity;

    public LookmeListTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * @param page      1 for the newest
     * @param isRefresh true: the answer replaces the my page's visitors row
     */
    public void request(int page, int count, final boolean isRefresh) {
        OkHttpUtils.getInstance().post(activity, "lookme/list", OkHttpUtils.params("page", page, "count", count),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        MainActivity main = BaseAppCompatActivity.getActivity(MainActivity.class);
                        OwnFragment own = main == null ? null : main.getOwnFragment();
                        if (isRefresh && own != null && own.getView() != null) {
                            own.updateLookme(JsonUtil.Json2T(data, LookMeUserListModel.class));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }
}
