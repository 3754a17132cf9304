/*
 * Fetches the newest posts by handing the "community/newest" path to CommunityPostsTask, which
 * does all the work.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.ui.view.CommunityView;

/**
 * A page of all posts, newest first (cursor: ctime).
 */
public class CommunityNewestTask extends CommunityPostsTask {

    /**
     * The arguments go through unchanged. Only the path sets this feed apart from the others.
     */
    public CommunityNewestTask(CommunityFragment fragment, long cursor, int size, boolean isRefresh, String sid) {
        super(fragment, "community/newest", cursor, size, isRefresh, sid);
    }

    public CommunityNewestTask(CommunityView view, long cursor, int size, boolean isRefresh, String sid) {
        super(view, "community/newest", cursor, size, isRefresh, sid);
    }
}
