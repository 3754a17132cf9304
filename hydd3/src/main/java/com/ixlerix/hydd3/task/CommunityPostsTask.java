/*
 * Shared body of the paged community feeds. Subclasses differ only in the path they pass. Each
 * task fetches one page: the path, cursor, size and sid are set by the constructor, and request()
 * posts them once. The answer is routed to one of two owner kinds. Exactly one owner field is
 * non-null, chosen by the constructor used.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.ui.view.CommunityView;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.List;

/**
 * A page of a community feed: asks path for size posts of plate sid (all plates when null) past
 * cursor (0 for the first page) and hands them to the owner (a CommunityFragment or a
 * CommunityView): postResult on a refresh, else postMoreResult; postFail on a failure;
 * refreshLayoutAfter always.
 */
public abstract class CommunityPostsTask {

    /**
     * Exactly one of fragment and view is set. The private constructor below receives a null for
     * the other.
     */
    private final CommunityFragment fragment;
    private final CommunityView view;
    private final String path;
    private final long cursor;
    private final int size;
    private final boolean isRefresh;
    private final String sid;

    /**
     * Package-private constructors, so only subclasses in this package build a task.
     */
    CommunityPostsTask(CommunityFragment fragment, String path, long cursor, int size, boolean isRefresh, String sid) {
        this(fragment, null, path, cursor, size, isRefresh, sid);
    }

    CommunityPostsTask(CommunityView view, String path, long cursor, int size, boolean isRefresh, String sid) {
        this(null, view, path, cursor, size, isRefresh, sid);
    }

    private CommunityPostsTask(CommunityFragment fragment, CommunityView view, String path, long cursor, int size,
                               boolean isRefresh, String sid) {
        this.fragment = fragment;
        this.view = view;
        this.path = path;
        this.cursor = cursor;
        this.size = size;
        this.isRefresh = isRefresh;
        this.sid = sid;
    }

    /**
     * @param what unused (the callers pass 0)
     */
    public void request(int what) {
        // The non-null owner is the request tag, so cancelTag(owner) stops the request and any
        // answer not yet delivered. params() drops a null sid. For example, sid null, cursor 0 and
        // size 20 send only cursor=0 and size=20, plus uid while a user is logged in.
        OkHttpUtils.getInstance().post(fragment != null ? fragment : view, path, OkHttpUtils.params("sid", sid, "cursor", cursor, "size", size),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The list is handed on as parsed, whatever its length, with no check
                        // here.
                        List<PostsModel> list = JsonUtil.Json2List(data, PostsModel.class);
                        // A null fragment means a view-owned task. The two branches make the same
                        // calls on their own owner.
                        if (fragment == null) {
                            if (isRefresh) {
                                view.postResult(list);
                            } else {
                                view.postMoreResult(list);
                            }
                            // refreshLayoutAfter runs after the list is handed over, on both
                            // success and failure. The owner's refresh or load-more state always
                            // ends once, whatever the outcome.
                            view.refreshLayoutAfter(isRefresh);
                            return;
                        }
                        if (isRefresh) {
                            fragment.postResult(list);
                        } else {
                            fragment.postMoreResult(list);
                        }
                        fragment.refreshLayoutAfter(isRefresh);
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure, the server's or network message goes to postFail. Then the
                        // layout is reset with the same isRefresh as on success.
                        if (fragment == null) {
                            view.postFail(msg);
                            view.refreshLayoutAfter(isRefresh);
                            return;
                        }
                        fragment.postFail(msg);
                        fragment.refreshLayoutAfter(isRefresh);
                    }
                });
    }
}
