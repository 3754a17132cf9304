/*
 * A full-width, centred, gray TextView with 12dp padding above and below that shows the state of
 * the row after a paged list. setState stores the state and swaps the text, and getState hands the
 * state back to callers such as RecyclerViewStateUtils.
 */
package com.ixlerix.hydd3.adapter.recyclerview.base.others;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.util.ScreenUtil;

/**
 * The row after a paged list: nothing (Normal), "loading", "the end" or a failure to tap.
 */
public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    /**
     * Starts as Normal, but the text is set only when setState is called, so a new footer shows
     * nothing.
     */
    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.text_gray));
        int padding = ScreenUtil.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("正在加载...");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络不给力，点击重试");
                break;
            // Normal lands here and clears the text, leaving an empty padded row.
            default:
                setText("");
                break;
        }
    }
}
