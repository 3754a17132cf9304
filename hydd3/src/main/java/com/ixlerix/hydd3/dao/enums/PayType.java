package com.ixlerix.hydd3.dao.enums;

/**
 * Ways to pay.
 */
public enum PayType {
    ALIPAY,
    WECHAT
}
