package com.ixlerix.hydd3.ui.activity;

/**
 * 优惠券 (coupon_type: 1 the user's own)
 */
public class CouponActivity extends PlainActivity {

    public CouponActivity() {
        super("优惠券");
    }
}
