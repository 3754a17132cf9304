/*
 * Maps byte codes to operating-system constants, each with a text description, and looks constants
 * up by code.
 */
package com.selnedex.paoniu.verificationCode;

public enum OsEnum {
    NOT_FOUND((byte) 0, "其它操作系统"),
    ANDROID((byte) 1, "安卓"),
    IOS((byte)2, "IOS");

    private byte type;
    private String desc;

    OsEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans the constants in order and returns null for an unknown code, for example 7.
     */
    public static OsEnum getType(byte type) {
        for (OsEnum os : OsEnum.values()) {
            if (type == os.getType()) {
                return os;
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getType but answers true or false instead of returning null.
     */
    public static boolean valid(byte type) {
        for (OsEnum os : OsEnum.values()) {
            if (type == os.getType()) {
                return true;
            }
        }

        return false;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }


}
