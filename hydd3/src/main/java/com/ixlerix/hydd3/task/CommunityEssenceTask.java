/*
 * Fetches essence posts by handing the "community/essence" path to CommunityPostsTask, which does
 * all the work.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.ui.fragment.CommunityFragment;
import com.ixlerix.hydd3.ui.view.CommunityView;

/**
 * A page of the elite posts, by last activity (htime).
 */
public class CommunityEssenceTask extends CommunityPostsTask {

    /**
     * The cursor is passed through unchanged. Its meaning follows this feed's order.
     */
    public CommunityEssenceTask(CommunityFragment fragment, long cursor, int size, boolean isRefresh, String sid) {
        super(fragment, "community/essence", cursor, size, isRefresh, sid);
    }

    public CommunityEssenceTask(CommunityView view, long cursor, int size, boolean isRefresh, String sid) {
        super(view, "community/essence", cursor, size, isRefresh, sid);
    }
}
