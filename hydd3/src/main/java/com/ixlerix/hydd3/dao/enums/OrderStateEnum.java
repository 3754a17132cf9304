package com.ixlerix.hydd3.dao.enums;

/**
 * States of an order (BaseOrderModel.getState()); 0 is left for "all" in the order list filter.
 */
public enum OrderStateEnum {
    UNPAID(1, "待付款"),
    UNSHIPPED(2, "待发货"),
    SHIPPED(3, "待收货"),
    FINISHED(4, "已完成"),
    CANCEL(5, "已取消");

    public final int state;
    public final String desc;

    OrderStateEnum(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }
}
