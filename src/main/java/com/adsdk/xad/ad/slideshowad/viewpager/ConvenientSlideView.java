/*
 * Wraps the auto-scrolling pager in a layout with a row of dot indicators that follow the current
 * item. The pager is set up once at construction with overlapping pages and a zoom effect. Callers
 * then set the adapter, build the dots with setPageIndicator and call startAutoScroll; the last
 * two return early when there is no adapter. Each page selection maps the pager position to a real
 * item index, recolours the dots and tells the listener.
 */
package com.adsdk.xad.ad.slideshowad.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.adsdk.xad.R;
import com.adsdk.xad.util.ScreenStateUtils;

import java.util.ArrayList;

public class ConvenientSlideView extends RelativeLayout{
    /**
     * Two drawable ids: index 0 for an unselected dot and index 1 for the selected one.
     */
    private int[] indicatorResIds;
    private OnPageChangedListener listener;
    private int offscreenPageLimit;
    private AutoScrollViewPager viewPager;
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    private ViewGroup indicatorLayout;
    private int indicatorMargin;

    public ConvenientSlideView(Context context) {
        this(context, null);
    }

    public ConvenientSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorMargin = ScreenStateUtils.dp2px(context, 3);
        offscreenPageLimit = 3;
        initViews(context);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int page);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.xad_layout_slide_pager, this,
                true);

        viewPager = (AutoScrollViewPager) convertView
                .findViewById(R.id.xad_slide_view_pager);
        // A negative margin pulls neighbouring pages 30 dp closer, so they overlap the current
        // page.
        viewPager.setPageMargin(-ScreenStateUtils.dp2px(getContext(), 30));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                int count = ((AutoScrollPagerAdapter) viewPager.getAdapter()).getRealCount();
                if (count < 1) return;
                // Reduces the looping position to an item index, e.g. 40001 with 4 items gives dot
                // 1.
                int currentIndex = position % count;
                int size = indicatorViews.size();
                // Every dot is reset on each selection, so only the current one shows the selected
                // image.
                for (int i=0; i<size; i++) {
                    if (currentIndex != i) {
                        indicatorViews.get(i).setImageResource(indicatorResIds[0]);
                    }else {
                        indicatorViews.get(currentIndex).setImageResource(indicatorResIds[1]);
                    }
                }

                if (listener != null) {
                    listener.onPageChanged(currentIndex);
                }
            }
        });

        // Keeps three pages on each side of the current one instantiated.
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // Pages beside the current one shrink toward 70% of full size.
        viewPager.setPageTransformer(true, new ZoomOutPagerTransformer(0.7f));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        indicatorLayout = (ViewGroup) convertView
                .findViewById(R.id.ll_page_point);

    }

    public void exit() {
        viewPager.exit();
    }

    public AutoScrollPagerAdapter getAdapter() {
        return (AutoScrollPagerAdapter) viewPager.getAdapter();
    }

    public int getCurrentItem(){
        if(viewPager != null){
            // Returns the raw pager position, which with looping can be a large value such as
            // 40001 rather than an item index.
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the wrapper are handed to the pager so it can still be swiped.
        return viewPager.onTouchEvent(ev);
    }

    public void setAdapter(AutoScrollPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setListener(
            OnPageChangedListener listener) {
        this.listener = listener;
    }

    public void setPageIndicator(int[] resIds) {
        // Old dots are removed before the adapter check, so with no adapter the row is left empty.
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        indicatorResIds = resIds.clone();
        AutoScrollPagerAdapter viewPagerAdapter = (AutoScrollPagerAdapter) viewPager.getAdapter();
        if (viewPagerAdapter == null) return;
        int count = viewPagerAdapter.getRealCount();

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The first dot starts selected, matching item 0, where both startAutoScroll paths
            // begin.
            if(indicatorViews.isEmpty()){
                imageView.setImageResource(resIds[1]);
            }else{
                imageView.setImageResource(resIds[0]);
            }
            // Each dot is a 5 dp square.
            int indicatorSize = ScreenStateUtils.dp2px(getContext(), 5);
            indicatorViews.add(imageView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    indicatorSize, indicatorSize);
            lp.leftMargin = indicatorMargin;
            lp.rightMargin = indicatorMargin;
            indicatorLayout.addView(imageView, lp);
        }
    }
    public void setScrollPeriod(long scrollPeriod) {
        viewPager.setScrollPeriod(scrollPeriod);
    }

    public void startAutoScroll() {
        AutoScrollPagerAdapter viewPagerAdapter = (AutoScrollPagerAdapter) viewPager.getAdapter();
        if (viewPagerAdapter == null) return;

        // With two items or fewer the pager neither loops nor advances; it is put on the first
        // page and the listener is told page 0 directly.
        if(viewPagerAdapter.isScrollable()){
            viewPager.startAutoScroll();
        }else{
            viewPager.setCurrentItem(0);
            if(listener != null) {
                listener.onPageChanged(0);
            }

        }
    }

    public void stopAutoScrool(){
        if(viewPager == null) {
            return;
        }
        // Only cancels the pending step; a later release on the pager can repost it.
        viewPager.stopScroll();
    }
}
