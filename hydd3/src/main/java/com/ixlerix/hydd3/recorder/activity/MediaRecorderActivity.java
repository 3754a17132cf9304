package com.ixlerix.hydd3.recorder.activity;

import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.ui.fragment.VideoFragment;

/**
 * 本地视频: the device's videos, listed by VideoFragment, to pick one for a post (extra type: 0
 * community post, 1 reward post).
 */
public class MediaRecorderActivity extends BaseAppCompatActivity {

    public MediaRecorderActivity() {
        super(R.layout.activity_media_recorder, true);
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.title_name)).setText("本地视频");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        if (getSupportFragmentManager().findFragmentById(R.id.video_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.video_content, new VideoFragment()).commit();
        }
    }
}
