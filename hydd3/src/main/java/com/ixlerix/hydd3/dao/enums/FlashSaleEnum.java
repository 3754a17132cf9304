/*
 * Maps the server's byte state of a flash sale to a label, one of three values. Lookup goes by the
 * byte, not the ordinal.
 */
package com.ixlerix.hydd3.dao.enums;

/**
 * States of a flash sale (ItemPanic.getState()).
 */
public enum FlashSaleEnum {
    BUYING((byte) 0, "抢购中"),
    NOT_STARTED((byte) 1, "即将开始"),
    ENDED((byte) 2, "已结束");

    /**
     * The byte is compared in getType, so the enum's order does not matter.
     */
    private final byte type;
    private final String desc;

    FlashSaleEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * An unknown state shows as ended.
     */
    public static FlashSaleEnum getType(byte type) {
        // This is a linear scan over the three values. For example, (byte) 1 returns NOT_STARTED
        // at the second step.
        for (FlashSaleEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return ENDED;
    }

    public String getDesc() {
        return desc;
    }
}
