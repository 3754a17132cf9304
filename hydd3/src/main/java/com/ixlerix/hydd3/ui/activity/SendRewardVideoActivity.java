package com.ixlerix.hydd3.ui.activity;

import android.os.Bundle;

/**
 * 发悬赏视频 (a reward post with a video). instance is the open one; the video picker hands it
 * the chosen file through setVideoPlace.
 */
public class SendRewardVideoActivity extends PlainActivity {

    public static SendRewardVideoActivity instance;
    /**
     * The chosen video's path.
     */
    private String videoPath;

    public SendRewardVideoActivity() {
        super("发悬赏视频");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public void setVideoPlace(String path) {
        videoPath = path;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
