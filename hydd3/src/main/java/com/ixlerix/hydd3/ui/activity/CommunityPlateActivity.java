package com.ixlerix.hydd3.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.ui.view.CommunityView;

/**
 * A plate's posts: titled with "title_name", the all-posts feed (CommunityView key 0) of plate
 * "pid".
 */
public class CommunityPlateActivity extends BaseAppCompatActivity {

    public CommunityPlateActivity() {
        super(R.layout.activity_community_plate, true);
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("title_name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        ((FrameLayout) findViewById(R.id.layout_plate)).addView(new CommunityView(this, 0, getIntent().getStringExtra("pid")));
    }
}
