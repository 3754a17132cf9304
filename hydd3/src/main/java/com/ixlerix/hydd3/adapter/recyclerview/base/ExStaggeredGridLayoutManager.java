package com.ixlerix.hydd3.adapter.recyclerview.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * A staggered grid whose rows a span-size lookup may stretch over every column (the header and
 * footer of a HeaderAndFooterRecyclerViewAdapter, which applies it as it binds a row).
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * Gives the row at position the full width when the lookup sizes it to every column; runs
     * before the row is laid out, so its column is chosen accordingly.
     */
    void applySpanSize(View itemView, int position) {
        if (spanSizeLookup == null) {
            return;
        }
        boolean fullSpan = spanSizeLookup.getSpanSize(position) >= getSpanCount();
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof LayoutParams) {
            if (((LayoutParams) params).isFullSpan() != fullSpan) {
                ((LayoutParams) params).setFullSpan(fullSpan);
                itemView.setLayoutParams(params);
            }
        } else {
            LayoutParams lp = params == null
                    ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(params);
            lp.setFullSpan(fullSpan);
            itemView.setLayoutParams(lp);
        }
    }
}
