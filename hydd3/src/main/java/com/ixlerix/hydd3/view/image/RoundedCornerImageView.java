/*
 * Clips the ImageView's own drawing to a rounded rectangle over its whole bounds, with an 8dp
 * radius.
 */
package com.ixlerix.hydd3.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture has rounded corners (8dp).
 */
public class RoundedCornerImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp in pixels: at density 3 the radius is 24px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on each draw because the view's size can change between draws; the path and rect
        // are reused rather than allocated in onDraw.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring drops the clip, so later drawing on the same canvas is not cut.
        canvas.restore();
    }
}
