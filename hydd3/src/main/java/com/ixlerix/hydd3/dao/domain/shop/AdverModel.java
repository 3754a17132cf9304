/*
 * The shop's top section as three lists: header banners, the sku nav entries and the package rows.
 * banners and apms have setters, so they can be replaced after parsing; skus can only be read.
 */
package com.ixlerix.hydd3.dao.domain.shop;

import com.ixlerix.hydd3.dao.domain.BannerModel;

import java.util.List;

/**
 * The shop's top data: banners, the skus nav and the packages.
 */
public class AdverModel {
    private List<BannerModel> banners;
    private List<Adver> skus;
    private List<AdverPackageModel> apms;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public List<Adver> getSkus() {
        return skus;
    }

    public List<AdverPackageModel> getApms() {
        return apms;
    }

    public void setApms(List<AdverPackageModel> apms) {
        this.apms = apms;
    }
}
