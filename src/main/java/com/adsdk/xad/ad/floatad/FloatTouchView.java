/*
 * Full-size layout holding one child view that the user can drag and that snaps to the nearer side
 * edge when released. onTouch tracks raw screen coordinates: each move shifts the child by the
 * delta and keeps it inside the parent. A release within touch slop of the down point also counts
 * as a click. A one-shot corner gravity is applied on the next layout pass by setting the child's
 * margins, then reset to -1, so later layouts leave the child where dragging put it.
 */
package com.adsdk.xad.ad.floatad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.adsdk.xad.util.Logger;

public class FloatTouchView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Corner codes for setChildGravity; onLayout places any other value bottom-right.
     */
    public static final int GRAVITY_TOP_LEFT = 1;
    public static final int GRAVITY_TOP_RIGHT = 2;
    public static final int GRAVITY_BOTTOM_LEFT = 3;
    public static final int GRAVITY_BOTTOM_RIGHT = 4;
    private int touchSlop;
    private View floatView;
    private int lastRawX;
    private int lastRawY;
    private int downRawX;
    private int downRawY;
    /**
     * Corner to apply on the next layout; -1 means nothing is pending.
     */
    private int childGravity;
    private OnViewClickListener clickListener;
    /**
     * True while a snap animation runs; a cancel clears it so onAnimationEnd skips its final
     * write.
     */
    private boolean animating;
    private ValueAnimator animator;

    public FloatTouchView(Context context) {
        super(context);
        initTouchSlop();
    }

    public FloatTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public FloatTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Moves the child by the pointer delta and clamps it to the parent. E.g. in a parent 1080
     * wide, a child 200 wide at left 900 moved by +50 gets r 1150, which clamps to r 1080 and l
     * 880. It calls layout() directly, so the margins do not change until snapToEdge updates them.
     */
    private void dragFloatView(int rawX, int rawY, int lastRawX, int lastRawY) {
        int l = floatView.getLeft();
        int r = floatView.getRight();
        int t = floatView.getTop();
        int b = floatView.getBottom();
        int width = getWidth();
        int height = getHeight();
        int offsetX = rawX - lastRawX;
        int offsetY = rawY - lastRawY;
        l += offsetX;
        r += offsetX;
        t += offsetY;
        b += offsetY;
        if (l <= 0) {
            l = 0;
            r = floatView.getWidth();
        }
        if (r >= width) {
            r = width;
            l = r - floatView.getWidth();
        }
        if (t <= 0) {
            t = 0;
            b = floatView.getHeight();
        }
        if (b >= height) {
            b = height;
            t = b - floatView.getHeight();
        }
        floatView.layout(l, t, r, b);
    }

    /**
     * Animates the child's left margin to 0 or to parent width minus child width, depending on
     * which half holds its center. E.g. in a parent 1080 wide, a child 200 wide at left 500 has
     * center 600 ≥ 540, so it slides to 880 over 400 ms after a 200 ms delay. The top margin is
     * set to the current top each frame, so the dragged height is kept.
     */
    private void snapToEdge() {
        int width = floatView.getWidth();
        int left = floatView.getLeft();
        int center = left + width / 2;
        int parentWidth = getWidth();
        int finalX = 0;
        if (center < parentWidth / 2) {
            finalX = 0;
        } else {
            finalX = parentWidth - width;
        }
        animator = ValueAnimator.ofInt(left, finalX);
        animator.setDuration(400);
        animator.setStartDelay(200);
        final int finalX1 = finalX;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) floatView.getLayoutParams();
                int top = floatView.getTop();
                layoutParams.setMargins(value, top, 0, 0);
                updateViewLayout(floatView, layoutParams);
                }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On Android, cancel() also calls onAnimationEnd; this flag keeps a cancelled snap
                // from jumping to its final position.
                if (!animating) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) floatView.getLayoutParams();
                int top = floatView.getTop();
                layoutParams.setMargins(finalX1, top, 0, 0);
                updateViewLayout(floatView, layoutParams);
                animating = false;
            }
        });
        animating = true;
        animator.start();
    }

    public void addFloatView(View view) {
        if (view == null) {
            return;
        }
        floatView = view;
        floatView.setOnTouchListener(this);
        this.addView(floatView);
    }

    /**
     * Cancels a running snap so it stops updating a view that is no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Uses childGravity once: it resets it to -1 first, then turns the corner into top and left
     * margins. E.g. top-right with a child 200 wide in a parent 1080 wide gives left 880 and top
     * 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int gravity = childGravity;
        if (gravity != -1) {
            childGravity = -1;
            Logger.d(FloatTouchView.class.getSimpleName(), "onLayout child");
            int width = floatView.getWidth();
            int height = floatView.getHeight();
            int left = 0;
            int top = 0;
            int parentWidth = getWidth();
            int parentHeight = getHeight();
            switch (gravity) {
                case GRAVITY_TOP_LEFT:
                    left = 0;
                    top = 0;
                    break;
                case GRAVITY_TOP_RIGHT:
                    left = parentWidth - width;
                    top = 0;
                    break;
                case GRAVITY_BOTTOM_LEFT:
                    left = 0;
                    top = parentHeight - height;
                    break;
                default:
                    left = parentWidth - width;
                    top = parentHeight - height;
                    break;
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) floatView.getLayoutParams();
            layoutParams.setMargins(left, top, 0, 0);
            updateViewLayout(floatView, layoutParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap in progress, and the cancel handler clears animating.
                if (animator != null && animator.isStarted()) {
                    animator.cancel();
                }
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous move event, not from the down point.
                dragFloatView((int) event.getRawX(), (int) event.getRawY(), lastRawX, lastRawY);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Distance from the down point decides click versus drag; a cancel never counts as
                // a click but still snaps.
                int xDis = (int) Math.abs(event.getRawX() - downRawX);
                int yDis = (int) Math.abs(event.getRawY() - downRawY);
                if (event.getAction() == MotionEvent.ACTION_UP && xDis <= touchSlop && yDis <= touchSlop) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                snapToEdge();
                break;
        }
        // Returning true consumes every event, so the child's own click handling never runs and
        // clicks arrive only through OnViewClickListener.
        return true;
    }

    /**
     * Ignored until a child has been added, so it must follow addFloatView; the value takes effect
     * on the next layout.
     */
    public void setChildGravity(int gravity) {
        if (floatView == null) {
            return;
        }
        this.childGravity = gravity;
    }

    public interface OnViewClickListener {
        void onClick();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }
}
