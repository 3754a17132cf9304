package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.ui.view.CommunityView;

/**
 * A page of all posts but the pinned ones, by last activity (htime).
 */
public class CommunityTask extends CommunityPostsTask {

    public CommunityTask(CommunityFragment fragment, long cursor, int size, boolean isRefresh, String sid) {
        super(fragment, "community/list", cursor, size, isRefresh, sid);
    }

    public CommunityTask(CommunityView view, long cursor, int size, boolean isRefresh, String sid) {
        super(view, "community/list", cursor, size, isRefresh, sid);
    }
}
