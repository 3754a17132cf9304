/*
 * Static helpers that set or remove a RecyclerView's header and footer by casting its adapter to
 * HeaderAndFooterRecyclerViewAdapter and passing the call on. Any other adapter fails with a
 * ClassCastException, and a RecyclerView with no adapter fails with a NullPointerException.
 */
package com.ixlerix.hydd3.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header and footer of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setFooterView(view);
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).removeFooterView();
    }
}
