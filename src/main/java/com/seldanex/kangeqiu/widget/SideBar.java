/*
 * Draws a vertical strip of 27 index entries, A to Z and then #, that share the view height
 * evenly, and turns touches on it into a selected letter. onTouchEvent maps the touch height to an
 * entry, stores it in chosen, tells the listener, puts the letter in the optional TextView, shows
 * it and redraws. onDraw then colours that entry blue. Release or cancel resets chosen to -1,
 * hides the TextView and redraws every entry grey.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside an alphabetical list: touching or sliding over a letter reports it to
 * the listener and shows it large in the text view set for that, which hides again on release.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted entry; -1 means none.
     */
    private int chosen = -1;
    private TextView letterView;
    private OnSelectIndexItemListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 270 px gives 10 px per cell, so letter i has its baseline at 10*i +
        // 8, in the lower part of its cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#1E88E5") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 135 in a 270 px view gives 13.5, which truncates to 13, "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Checked before the range test, so a release outside the strip still clears the
        // selection.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (letterView != null) {
                letterView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The same entry again fires nothing, so sliding within one cell reports its letter only
        // once.
        if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onSelectIndexItem(LETTERS[index]);
            }
            if (letterView != null) {
                letterView.setText(LETTERS[index]);
                letterView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);
    }
}
