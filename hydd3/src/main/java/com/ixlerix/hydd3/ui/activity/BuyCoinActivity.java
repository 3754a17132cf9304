/*
 * A PlainActivity screen set up only by the title passed to super.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 购买草币 (buy coins)
 */
public class BuyCoinActivity extends PlainActivity {

    public BuyCoinActivity() {
        super("购买草币");
    }
}
