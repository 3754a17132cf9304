/*
 * Wraps another RecyclerView adapter, putting an optional header view at position 0 and an
 * optional footer at the last position. Every other position goes to the inner adapter, shifted
 * back by the header count. An observer on the inner adapter re-announces its changes at the
 * shifted positions, so the outer list stays in step. The header and footer use two reserved view
 * types. While attached to a list with an ExStaggeredGridLayoutManager, each bound row has its
 * column span applied before it is bound.
 */
package com.ixlerix.hydd3.adapter.recyclerview.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list's adapter and adds one header view before its rows and one footer view after them
 * (either may be absent). The inner adapter's changes are passed on at their shifted positions.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The reserved types sit at the bottom of the int range, so an inner adapter using ordinary
     * small view types does not collide with them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner position p is outer position p plus the header count. With a header,
                // changes to inner rows 0 to 2 are reported at 1 to 3.
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends of the move are shifted by the header count.
                notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View header) {
        // Replacing an existing header refreshes position 0. Adding the first one inserts it,
        // which pushes every inner row down by one.
        boolean had = headerView != null;
        headerView = header;
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        boolean had = footerView != null;
        footerView = footer;
        // This is computed after the field is set, so it is the footer's slot in the new count.
        // With a header and 5 inner rows, the count is 7 and the footer is at 6.
        int position = getItemCount() - 1;
        if (had) {
            notifyItemChanged(position);
        } else {
            notifyItemInserted(position);
        }
    }

    public void removeFooterView() {
        if (footerView != null) {
            // Taken before the field is cleared, while the count still includes the footer.
            int position = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(position);
        }
    }

    public int getHeaderViewsCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return footerView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // Only the final position is the footer, and only while one is set. With a header and no
        // inner rows, the count is 2 and the footer is at 1.
        return footerView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + innerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            // A view can have only one parent, and adding a view that already has one throws
            // IllegalStateException. A new holder may be built for a header or footer that is
            // still attached, for example after notifyItemChanged, so the view is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The span is applied before binding, header and footer included, so a span-size lookup
        // can stretch them over every column.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof ExStaggeredGridLayoutManager) {
            ((ExStaggeredGridLayoutManager) recyclerView.getLayoutManager()).applySpanSize(holder.itemView, position);
        }
        // Header and footer views are shown as set and get no further binding.
        if (!isHeader(position) && !isFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Keeps the list so onBindViewHolder can reach its layout manager; it is cleared again on
        // detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }
}
