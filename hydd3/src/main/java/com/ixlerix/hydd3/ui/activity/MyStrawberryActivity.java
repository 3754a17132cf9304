/*
 * Plain screen titled 我的草莓 unless the intent's title_name extra overrides it.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 我的草莓 (my strawberry)
 */
public class MyStrawberryActivity extends PlainActivity {

    public MyStrawberryActivity() {
        super("我的草莓");
    }
}
