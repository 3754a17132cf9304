/*
 * Fetches the pinned posts of a plate as the first step of a community refresh. It works with a
 * fragment owner or a view owner, exactly one of which is set. On success, the owner's
 * getTopSuccess takes over. On failure, this task itself ends the refresh.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.ui.view.CommunityView;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.List;

/**
 * The pinned posts of plate sid (all plates when null) → the owner's (a CommunityFragment or a
 * CommunityView) getTopSuccess, which goes on with the first page; on a failure postFail and
 * refreshLayoutAfter(true).
 */
public class CommunityTopTask {

    private final CommunityFragment fragment;
    private final CommunityView view;
    private final String sid;

    /**
     * Each constructor sets one owner and leaves the other null. request() relies on this to pick
     * the branch.
     */
    public CommunityTopTask(CommunityFragment fragment, String sid) {
        this.fragment = fragment;
        this.view = null;
        this.sid = sid;
    }

    public CommunityTopTask(CommunityView view, String sid) {
        this.fragment = null;
        this.view = view;
        this.sid = sid;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        // Tagged by the owner, so cancelTag(owner) drops it. A null sid is left out by params(),
        // so only uid (while logged in) is sent.
        OkHttpUtils.getInstance().post(fragment != null ? fragment : view, "community/top", OkHttpUtils.params("sid", sid),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<PostsModel> list = JsonUtil.Json2List(data, PostsModel.class);
                        // Success only hands the list over. No refreshLayoutAfter runs here,
                        // because the owner's next step ends the refresh.
                        if (fragment == null) {
                            view.getTopSuccess(list);
                        } else {
                            fragment.getTopSuccess(list);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (fragment == null) {
                            view.postFail(msg);
                            // true closes the refresh state, since no page request follows a
                            // failed pinned fetch.
                            view.refreshLayoutAfter(true);
                            return;
                        }
                        fragment.postFail(msg);
                        fragment.refreshLayoutAfter(true);
                    }
                });
    }
}
