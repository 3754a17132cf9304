package com.ixlerix.hydd3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;

/**
 * 版块: the plates (ui.fragment.ModuleFragment, category 1) under the title bar.
 */
public class ModuleActivity extends BaseAppCompatActivity {

    public ModuleActivity() {
        super(R.layout.activity_module, true);
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.title_name)).setText("版块");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
