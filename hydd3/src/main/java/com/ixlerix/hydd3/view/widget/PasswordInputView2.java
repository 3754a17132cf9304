package com.ixlerix.hydd3.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit password field: an EditText drawn as six boxes in a row, with a dot in each box
 * that holds a digit (the digits themselves are not shown). The layout limits it to six.
 */
public class PasswordInputView2 extends EditText {

    private static final int CELLS = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        setBackgroundColor(0xFFFFFFFF);
        setCursorVisible(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - borderPaint.getStrokeWidth()) / CELLS;
        for (int i = 0; i < CELLS; i++) {
            canvas.drawRect(half + i * cell, half, half + (i + 1) * cell, getHeight() - half, borderPaint);
        }
        for (int i = 0; i < Math.min(length(), CELLS); i++) {
            canvas.drawCircle(half + (i + 0.5f) * cell, getHeight() / 2f, Math.min(cell, getHeight()) / 8, dotPaint);
        }
    }
}
