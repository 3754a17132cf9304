package com.ixlerix.hydd3.ui.activity;

/**
 * 订单详情 of extras order_number and order_state. isWeChatBuying is set while it waits for a
 * WeChat payment.
 */
public class OrderDetailsActivity extends PlainActivity {

    public static boolean isWeChatBuying;

    public OrderDetailsActivity() {
        super("订单详情");
    }
}
