package com.ixlerix.hydd3.adapter.recyclerview.base.others;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlerix.hydd3.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ixlerix.hydd3.adapter.recyclerview.base.RecyclerViewUtils;

/**
 * The LoadingFooter of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Sets the state of the footer there is (none: nothing to do).
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        View footer = adapter(recyclerView).getFooterView();
        if (footer instanceof LoadingFooter) {
            ((LoadingFooter) footer).setState(state);
            footer.setOnClickListener(null);
        }
    }

    /**
     * Shows the footer in state, adding it if needed; errorListener takes taps on a NetWorkError
     * footer. A list shorter than one page (pageSize rows) shows no footer.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            RecyclerViewUtils.removeFooterView(recyclerView);
            return;
        }
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(activity);
            RecyclerViewUtils.setFooterView(recyclerView, footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    /**
     * The footer's state; Normal when there is none.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        View footer = adapter(recyclerView).getFooterView();
        return footer instanceof LoadingFooter ? ((LoadingFooter) footer).getState() : LoadingFooter.State.Normal;
    }

    private static HeaderAndFooterRecyclerViewAdapter adapter(RecyclerView recyclerView) {
        return (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
    }
}
