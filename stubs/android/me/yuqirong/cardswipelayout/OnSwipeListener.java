/*
 * Stand-in for cardswipelayout's OnSwipeListener (me.yuqirong.cardswipelayout).
 */
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {

    /** The top card is being dragged: ratio from -1 (left) to 1 (right) of the swipe threshold. */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The top card was swiped away and its item removed from the list. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /** The last card was swiped away. */
    void onSwipedClear();
}
