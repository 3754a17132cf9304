/*
 * Stand-in for marqueen's SimpleMF (com.gongwen.marqueen): makes one line of text per item for a
 * SimpleMarqueeView.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF {
    private final Context context;
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<? extends CharSequence> data) {
        views.clear();
        for (CharSequence text : data) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            views.add(view);
        }
    }
}
