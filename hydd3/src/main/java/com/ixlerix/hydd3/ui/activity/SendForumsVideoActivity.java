package com.ixlerix.hydd3.ui.activity;

/**
 * 发视频帖 (a post with the video at extra VIDEO_TAG)
 */
public class SendForumsVideoActivity extends PlainActivity {

    public SendForumsVideoActivity() {
        super("发视频帖");
    }
}
