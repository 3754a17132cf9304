package com.ixlerix.hydd3.dao.domain.user;

/**
 * A VIP plan; disPrice is the price shown, in yuan.
 */
public class VipModel {
    private int id;
    private String desc;
    private String disPrice;
    private boolean hot;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisPrice() {
        return disPrice;
    }

    public boolean isHot() {
        return hot;
    }
}
