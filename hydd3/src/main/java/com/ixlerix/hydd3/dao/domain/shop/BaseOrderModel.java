package com.ixlerix.hydd3.dao.domain.shop;

/**
 * One order of the order list; state is one of OrderStateEnum's.
 */
public class BaseOrderModel {
    private String orderNum;
    private int state;

    public String getOrderNum() {
        return orderNum;
    }

    public int getState() {
        return state;
    }
}
