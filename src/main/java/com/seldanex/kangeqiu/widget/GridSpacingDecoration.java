/*
 * Each item gets only a right and a bottom offset, worked out from its position and the number of
 * spans. Every item is counted as taking one span.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a list or grid: horizontalSpacing px between neighbours in a row,
 * verticalSpacing px between rows. No gap after the last item of a row or below the last row.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(Context context, int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans;
        // GridLayoutManager is checked before LinearLayoutManager because it is a subclass, so a
        // horizontal grid still uses its span count.
        if (manager instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            // A horizontal list is one row of all items: right gaps between them and no bottom
            // gap.
            spans = count;
        } else {
            // A vertical list has one item per row, so it gets only bottom gaps.
            spans = 1;
        }
        // With 3 spans and 7 items, positions 2, 5 and 6 end a row. The row is position / 3, so
        // only position 6 is in the last row and gets no bottom gap.
        boolean lastInRow = position % spans == spans - 1 || position == count - 1;
        boolean lastRow = position / spans == (count - 1) / spans;
        outRect.set(0, 0, lastInRow ? 0 : horizontalSpacing, lastRow ? 0 : verticalSpacing);
    }
}
