package com.ixlerix.hydd3.dao.domain.shop;

import java.util.List;

/**
 * A package of skus shown as one row of the shop list.
 */
public class AdverPackageModel {
    private List<Adver> skus;

    public List<Adver> getSkus() {
        return skus;
    }

    public void setSkus(List<Adver> skus) {
        this.skus = skus;
    }
}
