/*
 * A read-only shop item with a name, an image and a price held as text rather than a number.
 */
package com.ixlerix.hydd3.dao.domain.shop;

/**
 * One shop item.
 */
public class ItemModel {
    private String name;
    private String price;
    private String image;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
