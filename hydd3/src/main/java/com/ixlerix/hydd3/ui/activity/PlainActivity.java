package com.ixlerix.hydd3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.util.StringUtil;

/**
 * A screen the app only opens so far: the plain title bar, titled with the name its caller passes
 * in "title_name" or else its own; back closes it.
 */
public abstract class PlainActivity extends BaseAppCompatActivity {

    private final String name;

    protected PlainActivity(String name) {
        super(R.layout.activity_plain, true);
        this.name = name;
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.title_name)).setText(getTitleName());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String getTitleName() {
        String title = getIntent().getStringExtra("title_name");
        return StringUtil.isBlank(title) ? name : title;
    }
}
