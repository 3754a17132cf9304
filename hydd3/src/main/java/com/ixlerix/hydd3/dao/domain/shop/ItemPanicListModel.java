package com.ixlerix.hydd3.dao.domain.shop;

import java.util.List;

/**
 * A page of one flash sale's items, with the sale itself.
 */
public class ItemPanicListModel {
    private List<ItemModel> itemModels;
    private ItemPanic itemPanic;

    public List<ItemModel> getItemModels() {
        return itemModels;
    }

    public ItemPanic getItemPanic() {
        return itemPanic;
    }
}
