/*
 * Plain screen titled 谁看过我 unless the intent's title_name extra overrides it.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 谁看过我 (visitors)
 */
public class LookMeActivity extends PlainActivity {

    public LookMeActivity() {
        super("谁看过我");
    }
}
