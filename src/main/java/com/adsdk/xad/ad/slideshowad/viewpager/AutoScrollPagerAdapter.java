/*
 * Supplies pages for a looping image slideshow: each ad's image becomes a full-size clickable
 * ImageView. With more than two items the pager is given a near-endless count, and positions wrap
 * back onto the list by modulo. Items are set through addList before the pager asks for pages. The
 * click listener is read at click time, so it can be set before or after pages exist. isScrollable
 * and getRealCount let callers tell the real item count apart from the pager count.
 */
package com.adsdk.xad.ad.slideshowad.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.model.AdInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollPagerAdapter extends PagerAdapter {
    /**
     * Backing items; pager positions map onto this list as position % size.
     */
    private List<AdInfo> adItems;
    private Context context;

    private OnPagerItemClickedListener itemClickListener;
    /**
     * Item count at or below which the pager neither loops nor auto-scrolls; with three or more
     * items both apply.
     */
    public static final int MAX_SIZE_START_SCROLL = 2;

    public interface OnPagerItemClickedListener {
        void onItemClicked(AdInfo adItem);
    }

    public AutoScrollPagerAdapter(Context context) {
        this.context = context;
        adItems = new ArrayList<>();
    }

    public void addList(List<AdInfo> adItems){
        // Replaces the previous items rather than appending, so calling again with the same list
        // does not double it.
        this.adItems.clear();
        this.adItems.addAll(adItems);
    }

    public void clear(){
        adItems.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public AdInfo getAdItem(int realPosition) {
        int size = adItems.size();
        if (size == 0) {
            return null;
        }
        // Wraps a pager position onto the list, e.g. position 7 with 3 items gives index 1.
        int index = realPosition % size;
        return adItems.get(index);
    }

    @Override
    public int getCount() {
        // A very large count lets the pager loop through the items endlessly
        if (adItems.size() <= MAX_SIZE_START_SCROLL) {
            return adItems.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    public int getRealCount() {
        return adItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size = adItems.size();
        if (size == 0) {
            // With no items there is nothing to show, so no view is added to the container.
            return null;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int realPosition = position % size;
        final AdInfo adItem = adItems.get(realPosition);
        ImageLoader2.loadImage(context, adItem.getMaterial().getImageUrl(), imageView);
        // The item is captured for each view, so each page reports its own ad; the listener field
        // is looked up only when the click happens.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(adItem);
                }
            }
        });
        // The returned view doubles as the page key: isViewFromObject compares against it and
        // destroyItem removes it from the container.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public boolean isScrollable() {
        return adItems.size() > MAX_SIZE_START_SCROLL;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    public void setOnPagerItemClickedListener(
            OnPagerItemClickedListener listener) {
        this.itemClickListener = listener;
    }
}
