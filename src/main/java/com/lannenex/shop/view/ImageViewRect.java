/*
 * Clips the image to a rounded rectangle the size of the view, then lets the normal ImageView
 * drawing run inside that clip.
 */
package com.lannenex.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rectangle with rounded corners (6dp).
 */
public class ImageViewRect extends ImageView {
    /**
     * The path and rectangle are reused on each draw instead of being allocated for every frame.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ImageViewRect(Context context) {
        super(context);
    }

    public ImageViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is in pixels: 6dp times the screen density, so at density 2 it is 12px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Saving first lets restore remove the clip, so the clip does not affect later drawing on
        // this canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
