package com.ixlerix.hydd3.dao.domain;

/**
 * One banner of the shop header; the banner view shows its image.
 */
public class BannerModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
