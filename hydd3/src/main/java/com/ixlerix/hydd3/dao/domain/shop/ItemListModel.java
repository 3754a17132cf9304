package com.ixlerix.hydd3.dao.domain.shop;

import com.ixlerix.hydd3.dao.domain.BannerModel;

import java.util.List;

/**
 * A page of shop items, with the banners and navs of the mall header.
 */
public class ItemListModel {
    private List<ItemModel> items;
    private long ctime;
    private List<BannerModel> banners;
    private List<Adver> navs;

    public List<ItemModel> getItems() {
        return items;
    }

    public long getCtime() {
        return ctime;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<Adver> getNavs() {
        return navs;
    }
}
