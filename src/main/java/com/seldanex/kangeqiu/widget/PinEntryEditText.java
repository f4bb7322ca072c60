/*
 * Replaces the normal text drawing, since super.onDraw is never called. Four underlines are
 * painted across the width and each typed digit in its own slot. The number input type and the
 * length filter keep the text within those slots.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input for a short numeric code: digits only, four at most, each drawn centred over its own
 * underline.
 */
public class PinEntryEditText extends AppCompatEditText {
    private static final int DIGITS = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        setCursorVisible(false);
        setBackground(null);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The line colour is read only once, here, so a later text colour change reaches the
        // digits but not the lines.
        linePaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a width of 400 px each slot is 100 and the gap 12.5, so the first line runs from
        // 12.5 to 87.5 with its digit centred at 50.
        float slot = (float) getWidth() / DIGITS;
        float gap = slot / 8;
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // Ascent is negative, so this shifts the baseline down far enough to centre the glyphs
        // vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < DIGITS; i++) {
            float left = slot * i + gap;
            float right = slot * (i + 1) - gap;
            canvas.drawLine(left, getHeight() - linePaint.getStrokeWidth(), right, getHeight() - linePaint.getStrokeWidth(), linePaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, (left + right) / 2 - textPaint.measureText(text, i, i + 1) / 2, baseline, textPaint);
            }
        }
    }
}
