/*
 * Plain screen titled 编辑资料 unless the intent's title_name extra overrides it.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 编辑资料 (edit profile)
 */
public class PersonEditActivity extends PlainActivity {

    public PersonEditActivity() {
        super("编辑资料");
    }
}
