/*
 * Builds the shop's category grid as a vertical LinearLayout of horizontal rows, filled in list
 * order. Each cell shows a sku's name, and tapping it opens ShopNavActivity with that name in the
 * title_name extra, which PlainActivity shows as the title. An empty list gives an empty layout.
 */
package com.ixlerix.hydd3.util;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.Adver;
import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.ui.activity.ShopNavActivity;

import java.util.List;

/**
 * The skus nav of the shop: two wide cells in the first row, three in each row after; a tap opens
 * ShopNavActivity titled with the sku's name.
 */
public class ItemNavIrregularUtil {

    public static View getView(BaseAppCompatActivity activity, AdverModel adverModel) {
        return getView(activity, adverModel.getSkus());
    }

    public static View getView(final BaseAppCompatActivity activity, List<Adver> skus) {
        LinearLayout nav = new LinearLayout(activity);
        nav.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (final Adver sku : skus) {
            // A row is full at 2 cells while nav holds only the first row, and at 3 after that.
            // With 7 skus this gives rows of 2, 3 and 2.
            if (row == null || row.getChildCount() == (nav.getChildCount() == 1 ? 2 : 3)) {
                row = new LinearLayout(activity);
                nav.addView(row);
            }
            TextView cell = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_shop_nav, row, false);
            cell.setText(sku.getName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ShopNavActivity.class).putExtra("title_name", sku.getName()));
                }
            });
            row.addView(cell);
        }
        return nav;
    }
}
