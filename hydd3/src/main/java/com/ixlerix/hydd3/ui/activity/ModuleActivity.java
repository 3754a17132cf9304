package com.ixlerix.hydd3.ui.activity;

import com.ixlerix.hydd3.R;

/**
 * 版块: the plates (ui.fragment.ModuleFragment, category 1) under the title bar.
 */
public class ModuleActivity extends PlainActivity {

    public ModuleActivity() {
        super(R.layout.activity_module, "版块");
    }
}
