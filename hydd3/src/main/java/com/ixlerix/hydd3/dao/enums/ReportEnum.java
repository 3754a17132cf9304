package com.ixlerix.hydd3.dao.enums;

/**
 * Report types; NULL means none chosen yet.
 */
public enum ReportEnum {
    NULL(0),
    PORN(1),
    ABUSE(2),
    CHEAT(3),
    SPAM(4),
    OTHER(5);

    public final int type;

    ReportEnum(int type) {
        this.type = type;
    }
}
