package com.ixlerix.hydd3.dao.domain.shop;

import java.io.Serializable;

/**
 * One flash sale (passed to FlashSaleActivity in its Intent); state is a FlashSaleEnum type,
 * retime the milliseconds left.
 */
public class ItemPanic implements Serializable {
    private long panicBuyId;
    private byte state;
    private String name;
    private long retime;

    public long getPanicBuyId() {
        return panicBuyId;
    }

    public byte getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public long getRetime() {
        return retime;
    }
}
