package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.RewardView;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.List;

/**
 * A page of reward posts by last activity: refreshSuccess or LoadMoreSuccess, requestFail on a
 * failure, refreshLayoutAfter always.
 */
public class RewardPostListTask {

    private final RewardView view;

    public RewardPostListTask(RewardView view) {
        this.view = view;
    }

    /**
     * @param time htime of the last post shown, 0 for the first page
     */
    public void request(long time, int count, final boolean isRefresh) {
        OkHttpUtils.getInstance().post(view, "reward/list", OkHttpUtils.params("time", time, "count", count),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<PostsModel> list = JsonUtil.Json2List(data, PostsModel.class);
                        if (isRefresh) {
                            view.refreshSuccess(list);
                        } else {
                            view.LoadMoreSuccess(list);
                        }
                        view.refreshLayoutAfter(isRefresh);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.requestFail(isRefresh);
                        view.refreshLayoutAfter(isRefresh);
                    }
                });
    }
}
