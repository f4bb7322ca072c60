/*
 * Clips the image to a circle centred in the area inside the padding, with a radius of half the
 * shorter side, so the padding stays outside the circle.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture inside the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Kept as a field and reset on each draw, so no path is allocated per frame.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // For content 100 by 60 px the circle has radius 30 at the content centre and cuts off the
        // ends of the longer side.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        clip.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        // The save and restore keep the clip off anything drawn on the canvas after this method.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
