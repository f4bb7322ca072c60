// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (not served), under the obfuscated names its callers use:
// keeps the last item of the header view type above the first visible item drawn at the top of the list, pushed up by the next header.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ItemDecoration {
    private final int mHeaderType;
    private boolean mDisableHeaderClick;
    private RecyclerView mParent;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private int mPinnedTop;
    private GestureDetector mGestureDetector;

    private a(int headerType) {
        mHeaderType = headerType;
    }

    /** disableHeaderClick: with true, a tap on the pinned header no longer clicks the header. */
    public void o(boolean disable) {
        mDisableHeaderClick = disable;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        mPinnedPosition = RecyclerView.NO_POSITION;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = first;
        while (header >= 0 && header < adapter.getItemCount() && adapter.getItemViewType(header) != mHeaderType) {
            header--;
        }
        if (header < 0 || header >= adapter.getItemCount()) {
            return;
        }
        View pinned = bindPinned(parent, adapter, header);
        // the next header on screen pushes the pinned one up
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > header && position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == mHeaderType) {
                top = Math.min(0, child.getTop() - pinned.getHeight());
                break;
            }
        }
        mPinnedPosition = header;
        mPinnedTop = top;
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        pinned.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindPinned(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        adapter.onBindViewHolder(mPinnedHolder, position);
        View view = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void attach(RecyclerView parent) {
        if (mParent == parent) {
            return;
        }
        mParent = parent;
        mGestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!mDisableHeaderClick && mPinnedHolder != null) {
                    mPinnedHolder.itemView.performClick();
                }
                return true;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // touches on the pinned header belong to it, not to the item drawn under it
                if (mPinnedPosition == RecyclerView.NO_POSITION || mPinnedHolder == null
                        || e.getY() < mPinnedTop || e.getY() > mPinnedTop + mPinnedHolder.itemView.getHeight()) {
                    return false;
                }
                mGestureDetector.onTouchEvent(e);
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                mGestureDetector.onTouchEvent(e);
            }
        });
    }

    /** Builder */
    public static class b {
        private final int mHeaderType;

        public b(int headerType) {
            mHeaderType = headerType;
        }

        /** create */
        public a g() {
            // Only the header view type can be set here, with no divider, click ids or header
            // click listener as on the library's PinnedHeaderItemDecoration.Builder, so a tap on
            // the pinned header only reaches the header view's own click handler.
            return new a(mHeaderType);
        }
    }
}
