/*
 * A PlainActivity screen set up only by the title passed to super.
 */
package com.ixlerix.hydd3.ui.activity;

/**
 * 登录 (log in)
 */
public class LoginActivity extends PlainActivity {

    public LoginActivity() {
        super("登录");
    }
}
