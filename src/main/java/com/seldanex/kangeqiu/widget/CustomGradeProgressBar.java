/*
 * Draws a grade track: five logos of growing size sit above a horizontal bar, and a label under
 * the bar gives the current invite count. rebuildViews recreates the children in a fixed order
 * (logo items at indices 0–4, the bar at 5, the label at 6), and onLayout positions them by those
 * indices. Logos are centred in segments whose widths follow the interval weights. The bar fill
 * and the label slide along the track by interpolating the current value between the thresholds in
 * values. setImages, setIntervals and setValues only store data, while setTextColor and setValue
 * trigger the rebuild, so call those two last.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * custom grade progress bar, display logos on the progress bar.
 */

public class CustomGradeProgressBar extends FrameLayout {
    // logo's size, its count decide how many logos display on the progress bar.
    private static final int[] logoSizes = new int[]{22, 26, 33, 40, 47};
    private Context context;
    private LayoutInflater inflater;

    // invite counts shown under each logo
    private int[] values;
    // the interval length of adjacent logos
    private int[] intervals = new int[]{1, 1, 1, 1, 1};
    // sum of intervals
    private int totalWeight = 5;
    // ordinate
    private int baseY;
    // background progress bar's text info, must record width and height
    private int textWidth, textHeight;
    // current invite count
    private int value;
    /**
     * Caption colour applied to every logo item during rebuildViews.
     */
    private int textColor;
    // logo images for each grade
    private List<ShareActivityExchangeBean> images;
    /**
     * Receives clicks on reached-grade logos; the clicked view carries its
     * ShareActivityExchangeBean as its tag.
     */
    private View.OnClickListener itemClickListener;

    public CustomGradeProgressBar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomGradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Discards and recreates every child from the current fields. It fails fast when intervals and
     * values are both set but differ in length, since layout pairs them by index.
     */
    private void rebuildViews(Context ctx) {
        // validate
        if (intervals != null && values != null) {
            if (intervals.length != values.length) {
                throw new IllegalStateException("intervals and values must be the same length!");
            }
        }

        // Clearing first keeps the child count at seven, which onLayout relies on when it fetches
        // the bar and label by index.
        removeAllViews();
        context = ctx;
        inflater = LayoutInflater.from(ctx);

        // Baseline shared by all logos: the largest logo's 47 dp plus 15 dp, in pixels. Every logo
        // item's bottom rests on it, and the bar and label are placed below it.
        baseY = UIHelper.dp2px(ctx, logoSizes[logoSizes.length - 1] + 15);

        // add the logo views
        for (int i = 0; i < logoSizes.length; i++) {
            int size = UIHelper.dp2px(context, logoSizes[i]);
            View itemView = inflater.inflate(R.layout.layout_grade_logo, null);
            ImageView iconView = itemView.findViewById(R.id.iv_grade_logo);
            TextView titleView = itemView.findViewById(R.id.tv_grade_name);
            titleView.setTextColor(textColor);
            // Images are used only when there is one per logo; a shorter list leaves every icon
            // empty and no item clickable.
            if (images != null && images.size() >= logoSizes.length) {
                ShareActivityExchangeBean bean = images.get(i);
                // A grade whose threshold num exceeds the current count shows its not-reached
                // image and gets no click handler; only reached grades are tagged and clickable.
                if (bean.num > value) {
                    Glide.with(context).load(bean.undone_img).into(iconView);//未达成
                } else {
                    Glide.with(context).load(bean.done_img).into(iconView);//已达成
                    itemView.setTag(bean);
                    itemView.setOnClickListener(v -> onItemClick(v));
                }
            }
            // Icon size grows with the index, from 22 dp up to 47 dp.
            iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            if (null != values) {
                titleView.setText("邀请" + values[i] + "人");
            }
            addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // add progressBar
        ProgressBar progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        // Max is 100 because onLayout computes progress as a percentage of the full track.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(ctx.getResources().getColor(R.color.colorShareProgressBackground));
        ColorDrawable colorDrawable = new ColorDrawable(ctx.getResources().getColor(R.color.color_009AFF));
        // Clipped from the left horizontally, so the blue fill widens from the left edge as
        // progress grows.
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Add background progressbar's text info
        TextView valueView = new TextView(ctx);
        valueView.setTextColor(ctx.getResources().getColor(R.color.color_009AFF));
        valueView.setTextSize(12);
        valueView.setText("已邀请" + value + "人");
        // An unspecified measure gives the label its natural size; onLayout positions it with
        // these stored dimensions.
        valueView.measure(0, 0);
        textWidth = valueView.getMeasuredWidth();
        textHeight = valueView.getMeasuredHeight();
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (itemClickListener != null) {
            itemClickListener.onClick(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // logo layout
        int width = getWidth();
        if (intervals == null) {
            return;
        }
        // Before the first rebuild the seven children do not exist yet, so the default layout is
        // kept.
        if (getChildCount() < logoSizes.length + 2) {
            return;
        }
        int currentWeight = 0;
        for (int i = 0; i < logoSizes.length; i++) {
            currentWeight += intervals[i];
            // Example: width 1000 with five weights of 1; for i = 2, currentWeight is 3, so
            // segmentRight = 600, segmentLeft = 400, segmentWidth = 200 and the logo is centred at
            // 500.
            int segmentRight = (width * currentWeight) / totalWeight;
            View child = getChildAt(i);
            int currentChildWidth = child.getMeasuredWidth();
            int currentChildHeight = child.getMeasuredHeight();
            int segmentWidth = (width * intervals[i]) / totalWeight;
            int childLeft, childRight;
            if (i > 0) {
                int segmentLeft = ((width * (currentWeight - intervals[i])) / totalWeight);
                childLeft = segmentLeft + (segmentWidth / 2) - (currentChildWidth / 2);
                childRight = segmentRight - (segmentWidth / 2) + (currentChildWidth / 2);
            } else {
                // For the first segment segmentLeft is 0, so centring reduces to half of
                // segmentRight (100 in the example above).
                childLeft = (segmentRight / 2) - (currentChildWidth / 2);
                childRight = (segmentRight / 2) + (currentChildWidth / 2);
            }
            // A logo that would cross an edge is shifted inward, keeping its width, so it stays
            // fully inside the view.
            if (childLeft < 0) {
                childLeft = 0;
                childRight = currentChildWidth;
            }
            if (childRight > width) {
                childLeft = width - currentChildWidth;
                childRight = width;
            }
            child.layout(childLeft, baseY - currentChildHeight, childRight, baseY);
        }

        // 获取当前进度的progress
        int progress = 0;
        // 背景条目的文本信息
        int valueLeft = 0;
        ProgressBar progressBar = (ProgressBar) getChildAt(logoSizes.length);
        progressBar.layout(0, baseY + UIHelper.dp2px(context, 3f), width, baseY + UIHelper.dp2px(context, 13f));
        View valueView = getChildAt(logoSizes.length + 1);
        // A non-positive value leaves the bar empty and the label at the left. Otherwise the value
        // is located between two consecutive thresholds, and t is the fraction of that segment's
        // weight it covers. Example: values 10,20,30,40,50 with weights of 1 and value 15 fall in
        // the second branch; currentMax = 10, t = 0.5, progress = (int)(100 × 1.5 / 5) = 30, and
        // the label's centre sits at 30% of the width.
        if (value > 0) {
            if (value <= values[0]) {
                double currentMax = (double) values[0] / intervals[0];
                double t = value / currentMax;
                //背景文本适应左边
                valueLeft = (int) (width * t / totalWeight) - textWidth / 2;
                progress = (int) (100 * t / totalWeight);
            } else if (value <= values[1]) {
                double currentMax = (double) (values[1] - values[0]) / intervals[1];
                double t = (value - values[0]) / currentMax;
                valueLeft = (int) (width * (intervals[0] + t) / totalWeight) - textWidth / 2;
                progress = (int) (100 * (intervals[0] + t) / totalWeight);
            } else if (value <= values[2]) {
                double currentMax = (double) (values[2] - values[1]) / intervals[2];
                double t = (value - values[1]) / currentMax;
                valueLeft = (int) (width * (intervals[0] + t + intervals[1]) / totalWeight) - textWidth / 2;
                progress = (int) (100 * (intervals[0] + intervals[1] + t) / totalWeight);
            } else if (value <= values[3]) {
                double currentMax = ((double) values[3] - values[2]) / intervals[3];
                double t = (value - values[2]) / currentMax;
                valueLeft = (int) (width * (intervals[0] + t + intervals[1] + intervals[2]) / totalWeight) - textWidth / 2;
                progress = (int) (100 * (intervals[0] + intervals[1] + intervals[2] + t) / totalWeight);
            } else if (value <= values[4]) {
                double currentMax = ((double) values[4] - values[3]) / intervals[4];
                double t = (value - values[3]) / currentMax;
                valueLeft = (int) (width * (intervals[0] + t + intervals[1] + intervals[2] + intervals[3]) / totalWeight) - textWidth / 2;
                progress = (int) (100 * (intervals[0] + intervals[1] + intervals[2] + intervals[3] + t) / totalWeight);
            } else {
                valueLeft = width - (textWidth / 2);
                progress = 100;
            }
        }
        // Keeps the whole label inside the view whatever the computed centre.
        if (valueLeft < 0) {
            valueLeft = 0;
        }
        if (valueLeft > width - textWidth) {
            valueLeft = width - textWidth;
        }
        progressBar.setProgress(progress);
        valueView.layout(valueLeft, baseY + UIHelper.dp2px(context, 16f), valueLeft + textWidth, baseY + UIHelper.dp2px(context, 16f) + textHeight);
    }

    /**
     * list size must be at least <code>logoSizes</code> size.
     */
    public void setImages(List<ShareActivityExchangeBean> list) {
        images = list;
    }

    /**
     * weight of each logo's segment on the bar
     */
    public void setIntervals(int... intervals) {
        // A null array falls back to five equal weights. onLayout reads five weights by index, so
        // a replacement array needs at least five entries.
        if (intervals == null) {
            intervals = new int[5];
            intervals[0] = 1;
            intervals[1] = 1;
            intervals[2] = 1;
            intervals[3] = 1;
            intervals[4] = 1;
        }
        this.intervals = intervals;
        // The sum is the denominator of every segment and progress calculation; for example,
        // weights 1,2,1,2,1 give 7.
        totalWeight = 0;
        for (int i : intervals) {
            totalWeight += i;
        }
    }

    public void setItemActivityClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        // Rebuilds at once so the new colour reaches every caption.
        rebuildViews(context);
    }

    public void setValue(int value) {
        this.value = value;
        // Rebuilding refreshes both the reached or not-reached images and the count label text.
        rebuildViews(context);
    }

    /**
     * required
     */
    public void setValues(int... values) {
        // Only stored; captions pick it up at the next rebuild, so call this before setValue or
        // setTextColor.
        this.values = values;
    }
}
