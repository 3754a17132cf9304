package com.ixlerix.hydd3.dao.domain.shop;

/**
 * One entry of the shop's nav (skus and navs).
 */
public class Adver {
    private String name;

    public String getName() {
        return name;
    }
}
