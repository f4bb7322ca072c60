/*
 * Pager adapter for fragment pages that remembers the view of the page currently shown, so callers
 * can reach it through getPrimaryView.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class CurrentViewPagerAdapter extends FragmentPagerAdapter {
    private View primaryView;

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A plain View page is stored directly without calling super. A Fragment goes through
        // super first, then its view is stored, which is null if the fragment has no view yet. Any
        // other object leaves the stored view unchanged.
        if (object instanceof View) {
            primaryView = (View) object;
        } else if (object instanceof Fragment) {
            super.setPrimaryItem(container, position, object);
            primaryView = ((Fragment) object).getView();
        }
    }

    protected CurrentViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
