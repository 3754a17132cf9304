package com.ixlerix.hydd3.recorder.activity;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.ui.activity.PlainActivity;
import com.ixlerix.hydd3.ui.fragment.VideoFragment;

/**
 * 本地视频: the device's videos, listed by VideoFragment, to pick one for a post (extra type: 0
 * community post, 1 reward post).
 */
public class MediaRecorderActivity extends PlainActivity {

    public MediaRecorderActivity() {
        super(R.layout.activity_media_recorder, "本地视频");
    }

    @Override
    protected void initContent() {
        if (getSupportFragmentManager().findFragmentById(R.id.video_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.video_content, new VideoFragment()).commit();
        }
    }
}
