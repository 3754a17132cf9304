package com.ixlerix.hydd3.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a flash sale's start as "HH:MM:SS", one tick a second once started; at zero it
 * stops and tells the doEndListener.
 */
public class RushBuyCountDownTimerView extends TextView {

    public interface doEndListener {
        void doEnd();
    }

    private static final long TICK = 1000L;

    private long remaining;
    private doEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining = Math.max(0, remaining - TICK);
            show();
            if (remaining == 0) {
                stop();
                if (endListener != null) {
                    endListener.doEnd();
                }
            } else {
                postDelayed(this, TICK);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        super(context);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The time left in ms.
     */
    public void setTime(long millis) {
        remaining = Math.max(0, millis);
        show();
    }

    /**
     * The time left as hours, minutes and seconds.
     */
    public void setTime(int hour, int minute, int second) {
        setTime((hour * 3600L + minute * 60L + second) * 1000L);
    }

    public void start() {
        stop();
        postDelayed(tick, TICK);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public void setDoEndListener(doEndListener endListener) {
        this.endListener = endListener;
    }

    private void show() {
        long seconds = (remaining + TICK - 1) / TICK;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
