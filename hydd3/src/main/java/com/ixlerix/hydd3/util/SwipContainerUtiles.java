package com.ixlerix.hydd3.util;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

/**
 * Refreshing a SwipeRefreshLayout from code as a pull would: the spinner shows and, with notify,
 * its OnRefreshListener runs (the layout keeps the listener in its field mListener and offers no
 * public way to call it).
 */
public class SwipContainerUtiles {

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing, boolean notify) {
        layout.setRefreshing(refreshing);
        if (refreshing && notify) {
            SwipeRefreshLayout.OnRefreshListener listener = listener(layout);
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    private static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
