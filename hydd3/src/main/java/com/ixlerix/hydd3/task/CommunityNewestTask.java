package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.ui.fragment.CommunityFragment;

/**
 * A page of all posts, newest first (cursor: ctime).
 */
public class CommunityNewestTask extends CommunityPostsTask {

    public CommunityNewestTask(CommunityFragment fragment, long cursor, int size, boolean isRefresh, String sid) {
        super(fragment, "community/newest", cursor, size, isRefresh, sid);
    }
}
