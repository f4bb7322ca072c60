/*
 * getItemOffsets and onDraw both ask decorates, so the gap reserved under a row and the rectangle
 * painted into it agree.
 */
package com.seldanex.kangeqiu.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line under the rows of a letter-grouped list. The callback chooses the rows that get
 * one; the height is given in pixels with the callback.
 */
public class LetterHeaderDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Zero until setDecorationCallback is called, so no space is reserved before then.
     */
    private int dividerHeight;
    private LetterHeaderDecorationCallback callback;

    public LetterHeaderDecoration() {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setDecorationCallback(int dividerHeight, LetterHeaderDecorationCallback callback) {
        this.dividerHeight = dividerHeight;
        this.callback = callback;
    }

    /**
     * Rows with no adapter position get neither space nor a line, and neither does any row while
     * no callback is set.
     */
    private boolean decorates(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && callback != null && callback.shouldDecorate(parent, position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserves the divider height below a chosen row and leaves the other sides at 0.
        outRect.set(0, 0, 0, decorates(parent, view) ? dividerHeight : 0);
    }

    /**
     * Paints beneath the rows, into the space reserved under each visible chosen row, between the
     * list's left and right padding.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (decorates(parent, child)) {
                // The line starts at the row's bottom edge, which is where the reserved offset
                // begins.
                int top = child.getBottom();
                canvas.drawRect(left, top, right, top + dividerHeight, paint);
            }
        }
    }

    /**
     * Says whether the row at a position gets the divider.
     */
    public interface LetterHeaderDecorationCallback {
        /**
         * Asked for every row as it is laid out and again for every visible row on each draw.
         */
        boolean shouldDecorate(RecyclerView parent, int position);
    }
}
