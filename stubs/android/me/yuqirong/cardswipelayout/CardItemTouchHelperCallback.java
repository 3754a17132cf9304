/*
 * Stand-in for cardswipelayout's CardItemTouchHelperCallback (me.yuqirong.cardswipelayout): cards are
 * swiped left or right; a swiped card's item leaves the list, over the support library's ItemTouchHelper.
 */
package me.yuqirong.cardswipelayout;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        T item = dataList.remove(viewHolder.getLayoutPosition());
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, item, direction);
            if (dataList.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // This stub only draws the default swipe offset and reports the clamped ratio; unlike the
        // library, it does not tilt the dragged card as it moves.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            float ratio = dX / (recyclerView.getWidth() * getSwipeThreshold(viewHolder));
            listener.onSwiping(viewHolder, Math.max(-1f, Math.min(1f, ratio)),
                    dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        }
    }
}
