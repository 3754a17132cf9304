package com.ixlerix.hydd3.recorder.activity;

import com.ixlerix.hydd3.ui.activity.PlainActivity;

/**
 * 本地视频: picks a video for a post (extra type: 0 community post, 1 reward post); the list comes
 * with the video issue.
 */
public class MediaRecorderActivity extends PlainActivity {

    public MediaRecorderActivity() {
        super("本地视频");
    }
}
