/*
 * Binds the news screen layout, which declares no variables and no expressions. Construction maps
 * six slots, two tagged LinearLayouts at 0 and 1 plus four id-only views at 2 to 5. It clears the
 * layouts' tags and schedules one rebind, which merely resets the dirty flag.
 */
package com.calmebex.kangeqiu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drake.statelayout.StateLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.ph.freelive.R;

public class NewsBindingImpl extends NewsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_home_logo, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.stl_news_pager, 4);
        sViewsWithIds.put(R.id.vp_news_pager, 5);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public NewsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5; the root LinearLayout lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (StateLayout) bindings[3]
            , (SlidingTabLayout) bindings[4]
            , (ViewPager) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the two tagged layouts have tags to clear; the four id-only views are left alone.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, the invalidate-all bit, and it replaces the all-ones
                // initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id yet stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
