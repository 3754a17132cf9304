package com.ixlerix.hydd3.ui.activity;

/**
 * 版块 (plates; their list comes with the plates issue)
 */
public class ModuleActivity extends PlainActivity {

    public ModuleActivity() {
        super("版块");
    }
}
