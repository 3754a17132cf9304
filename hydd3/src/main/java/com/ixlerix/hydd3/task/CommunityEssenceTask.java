package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.ui.fragment.CommunityFragment;

/**
 * A page of the elite posts, by last activity (htime).
 */
public class CommunityEssenceTask extends CommunityPostsTask {

    public CommunityEssenceTask(CommunityFragment fragment, long cursor, int size, boolean isRefresh, String sid) {
        super(fragment, "community/essence", cursor, size, isRefresh, sid);
    }
}
