package com.ixlerix.hydd3.ui.activity;

import android.os.Bundle;

/**
 * 确认订单 (place an order). instance is the open one; isWeChatBuying is set while it waits for a
 * WeChat payment.
 */
public class ShopOrderActivity extends PlainActivity {

    public static boolean isWeChatBuying;
    public static ShopOrderActivity instance;

    public ShopOrderActivity() {
        super("确认订单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
