/*
 * Rebuilds its children from a list of strings, one single-line TextView each, and turns through
 * them every 3000 ms while there are two or more.
 */
package com.ixlerix.hydd3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows a list of one-line tips, turning to the next every few seconds.
 */
public class TipView extends ViewFlipper {

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setTipList(List<String> tips) {
        // Stopping first keeps the flipper from turning while the old views are removed.
        stopFlipping();
        removeAllViews();
        for (String tip : tips) {
            TextView text = new TextView(getContext());
            text.setText(tip);
            text.setSingleLine();
            addView(text);
        }
        // A single tip stays still, and an empty list leaves nothing shown.
        if (tips.size() > 1) {
            startFlipping();
        }
    }
}
