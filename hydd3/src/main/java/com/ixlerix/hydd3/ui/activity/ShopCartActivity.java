/*
 * Plain screen titled 购物车 unless the intent's title_name extra overrides it.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 购物车 (cart)
 */
public class ShopCartActivity extends PlainActivity {

    public ShopCartActivity() {
        super("购物车");
    }
}
