/*
 * Plain screen titled 商品分类; ItemNavIrregularUtil passes the tapped sku's name as title_name.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 商品分类 (shop categories)
 */
public class ShopNavActivity extends PlainActivity {

    public ShopNavActivity() {
        super("商品分类");
    }
}
