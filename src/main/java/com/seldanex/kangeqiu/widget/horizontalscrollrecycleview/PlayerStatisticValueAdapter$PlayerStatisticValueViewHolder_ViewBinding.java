/*
 * Fills a PlayerStatisticValueViewHolder's single mStatisticValue field from the
 * player_statistic_value view in its cell. ButterKnife.bind in the holder's constructor finds this
 * class by name and creates it, and the returned Unbinder's unbind sets the field back to null.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class PlayerStatisticValueAdapter$PlayerStatisticValueViewHolder_ViewBinding implements Unbinder {

    private PlayerStatisticValueAdapter.PlayerStatisticValueViewHolder target;

    public PlayerStatisticValueAdapter$PlayerStatisticValueViewHolder_ViewBinding(PlayerStatisticValueAdapter.PlayerStatisticValueViewHolder target,
                                                                                  View source)
    {
        this.target = target;

        target.mStatisticValue = Utils.findRequiredViewAsType(source, R.id.player_statistic_value, "field 'mStatisticValue'", TextView.class);
    }

    @Override
    public void unbind()
    {
        PlayerStatisticValueAdapter.PlayerStatisticValueViewHolder target = this.target;
        // Calling unbind a second time throws IllegalStateException because target is already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStatisticValue = null;
    }
}
