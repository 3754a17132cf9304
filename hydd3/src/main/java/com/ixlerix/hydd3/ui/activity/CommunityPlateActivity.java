package com.ixlerix.hydd3.ui.activity;

import android.widget.FrameLayout;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.ui.view.CommunityView;

/**
 * A plate's posts: titled with "title_name", the all-posts feed (CommunityView key 0) of plate
 * "pid".
 */
public class CommunityPlateActivity extends PlainActivity {

    public CommunityPlateActivity() {
        super(R.layout.activity_community_plate, null);
    }

    @Override
    protected void initContent() {
        ((FrameLayout) findViewById(R.id.layout_plate)).addView(new CommunityView(this, 0, getIntent().getStringExtra("pid")));
    }
}
