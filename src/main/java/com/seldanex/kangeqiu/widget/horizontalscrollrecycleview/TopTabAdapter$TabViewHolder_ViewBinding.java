/*
 * Assigns a TabViewHolder's mTabTv from the player_statistic_value view inside the inflated cell,
 * and clears it again in unbind. A second unbind throws IllegalStateException. ButterKnife.bind in
 * the holder's constructor finds this class by name and creates it.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class TopTabAdapter$TabViewHolder_ViewBinding implements Unbinder {

    private TopTabAdapter.TabViewHolder target;

    public TopTabAdapter$TabViewHolder_ViewBinding(TopTabAdapter.TabViewHolder target, View source)
    {
        this.target = target;

        target.mTabTv = Utils.findRequiredViewAsType(source, R.id.player_statistic_value, "field 'mTabTv'", TextView.class);
    }

    @Override
    public void unbind()
    {
        TopTabAdapter.TabViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabTv = null;
    }
}
