/*
 * Plain screen titled 设置 unless the intent's title_name extra overrides it.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 设置 (settings)
 */
public class SettingActivity extends PlainActivity {

    public SettingActivity() {
        super("设置");
    }
}
