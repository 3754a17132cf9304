/*
 * Plain screen titled 搜索; an intent's title_name extra replaces that title.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 搜索 (shop search)
 */
public class SearchActivity extends PlainActivity {

    public SearchActivity() {
        super("搜索");
    }
}
