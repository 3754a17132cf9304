package com.ixlerix.hydd3.ui.activity;

/**
 * 收到的礼物 of the user at extra GIFT_RECORD (a UserDo).
 */
public class GiftsActivity extends PlainActivity {

    public static final String GIFT_RECORD = "GIFT_RECORD";

    public GiftsActivity() {
        super("收到的礼物");
    }
}
