package com.ixlerix.hydd3.adapter.recyclerview.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when the list's last row comes into view, and tells the
 * RollPositionCallBack the last row in view after each scroll.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Told the adapter position of the last row in view.
     */
    public interface RollPositionCallBack {
        void RollPosition(int position);
    }

    private RollPositionCallBack rollPositionCallBack;
    private int lastVisiblePosition = -1;

    public void setRollPosstionListener(RollPositionCallBack rollPositionCallBack) {
        this.rollPositionCallBack = rollPositionCallBack;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return;
        }
        if (rollPositionCallBack != null) {
            rollPositionCallBack.RollPosition(last);
        }
        int count = manager.getItemCount();
        // once per arrival at the end; posted, as a scroll may be reported while the list lays out
        if (count > 0 && last == count - 1 && lastVisiblePosition != last) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadNextPage(recyclerView);
                }
            });
        }
        lastVisiblePosition = last;
    }

    /**
     * The last row came into view; subclasses ask for the next page here.
     */
    public void onLoadNextPage(View view) {
    }
}
