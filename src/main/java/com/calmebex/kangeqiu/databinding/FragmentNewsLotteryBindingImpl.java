/*
 * Binds the news lottery fragment layout, which has no binding expressions. It only locates its
 * views, holds the fragment variable, and tracks a dirty bit that executeBindings clears.
 * Construction maps six view slots, clears their binding tags, links the root to this binding and
 * schedules one rebind.
 */
package com.calmebex.kangeqiu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.ui.fragment.news.NewsLotteryFragment;
import com.drake.statelayout.StateLayout;
import com.ph.freelive.R;

public class FragmentNewsLotteryBindingImpl extends FragmentNewsLotteryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root StateLayout is slot 0 and the untagged LinearLayout slot 1. iv_loading comes
        // from the com.renleria.base R class, a different resource package.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.ly_loading, 4);
        sViewsWithIds.put(com.renleria.base.R.id.iv_loading, 5);
    }
    // views
    private final LinearLayout mboundView1;

    public FragmentNewsLotteryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5, match the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNewsLotteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[2]
            , (StateLayout) bindings[0]
            , (WebView) bindings[3]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clearing the tags after mapping removes the markers used to find these views; setRootTag
        // then links the root to this binding.
        this.mboundView1.setTag(null);
        this.state.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value of mDirtyFlags with only 0x2, the
                // invalidate-all bit, which stays set until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 2 is the fragment; any other id returns false and changes nothing.
        if (2 == variableId) {
            setFragment((NewsLotteryFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(NewsLotteryFragment Fragment) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mFragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so executing just clears the pending flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
