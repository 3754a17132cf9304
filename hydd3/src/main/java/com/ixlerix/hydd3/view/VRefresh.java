package com.ixlerix.hydd3.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.util.ScreenUtil;

/**
 * Pull-to-refresh around a ListView that also asks for more (OnLoadListener) when the list's end
 * shows, while setMoreData(true) and no load or refresh runs. A footer shows while loading.
 */
public class VRefresh extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * Told when the list starts scrolling and when it stops.
     */
    public interface scrollListener {
        void scrolling();

        void stop();
    }

    private OnLoadListener onLoadListener;
    private scrollListener scrollListener;
    private TextView footer;
    private boolean moreData = false;
    private boolean loading = false;
    /**
     * The list's item count when more was last asked, and whether the user scrolled since: the
     * list also tells onScroll on each relayout, so an end that a load left unchanged asks again
     * only after a scroll.
     */
    private int askedAt = -1;
    private boolean scrolled = false;

    public VRefresh(Context context) {
        super(context);
    }

    public VRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(Context context, ListView listView) {
        // the text sits in a frame so that the footer takes no room while the text is gone
        FrameLayout frame = new FrameLayout(context);
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dip2px(context, 12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setVisibility(GONE);
        frame.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.addFooterView(frame, null, false);
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setScrollListener(scrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Whether a further page may exist.
     */
    public void setMoreData(boolean moreData) {
        this.moreData = moreData;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            scrolled = true;
        }
        if (scrollListener != null) {
            if (scrollState == SCROLL_STATE_IDLE) {
                scrollListener.stop();
            } else {
                scrollListener.scrolling();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadListener != null && moreData && !loading && !isRefreshing()
                && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                && (totalItemCount != askedAt || scrolled)) {
            // the last row before the footer shows
            askedAt = totalItemCount;
            scrolled = false;
            setLoading(true);
            onLoadListener.onLoadMore();
        }
    }
}
