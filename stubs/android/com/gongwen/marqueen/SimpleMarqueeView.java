/*
 * Stand-in for marqueen's SimpleMarqueeView (com.gongwen.marqueen): shows a SimpleMF's lines one after
 * another, over the framework's ViewFlipper (startFlipping is ViewFlipper's).
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class SimpleMarqueeView extends ViewFlipper {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setMarqueeFactory(SimpleMF factory) {
        removeAllViews();
        for (TextView view : factory.views) {
            addView(view);
        }
    }
}
