/*
 * Stand-in for cardswipelayout's CardLayoutManager (me.yuqirong.cardswipelayout): stacks the first cards,
 * the first item on top and each one below a little smaller and lower. Swipes are found by the
 * ItemTouchHelper attached to the same RecyclerView.
 */
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private static final int SHOWN = 3;
    private static final float GAP = 0.05f;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // the top card is added last: drawn over the others and found first under a touch
        for (int position = Math.min(SHOWN, getItemCount()) - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            int left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setScaleX(1 - position * GAP);
            view.setScaleY(1 - position * GAP);
            view.setTranslationY(position * GAP * view.getHeight());
        }
    }
}
