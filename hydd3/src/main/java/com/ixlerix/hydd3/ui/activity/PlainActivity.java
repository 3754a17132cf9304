package com.ixlerix.hydd3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.util.StringUtil;

/**
 * A screen under the plain title bar, titled with the name its caller passes in "title_name" or
 * else its own; back closes it. The screens the app only opens so far show nothing else.
 */
public abstract class PlainActivity extends BaseAppCompatActivity {

    private final String name;

    protected PlainActivity(String name) {
        this(R.layout.activity_plain, name);
    }

    protected PlainActivity(int layoutResId, String name) {
        super(layoutResId, true);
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
