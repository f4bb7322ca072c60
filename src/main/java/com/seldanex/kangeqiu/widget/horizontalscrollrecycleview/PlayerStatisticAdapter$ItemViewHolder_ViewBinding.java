/*
 * Connects an ItemViewHolder's view fields to the views in its row: the constructor looks up each
 * field by id inside source, and unbind sets them back to null. ButterKnife.bind, called in the
 * holder's constructor, finds this class by the holder's class name followed by _ViewBinding and
 * creates it. The Unbinder it returns is what exposes unbind.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class PlayerStatisticAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private PlayerStatisticAdapter.ItemViewHolder target;

    public PlayerStatisticAdapter$ItemViewHolder_ViewBinding(PlayerStatisticAdapter.ItemViewHolder target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the row
        // or the view has another type. The quoted field name is put into that message.
        target.mPlayerNum = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_player_num, "field 'mPlayerNum'", TextView.class);
        target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_player_name, "field 'mPlayerName'", TextView.class);
        target.mPlayerStatisticValues = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_player_statistics, "field 'mPlayerStatisticValues'", RecyclerView.class);
        target.mPlayerStatisticsScroller = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_player_statistics_scroller, "field 'mPlayerStatisticsScroller'", CustomHorizontalScrollView.class);
    }

    @Override
    public void unbind()
    {
        PlayerStatisticAdapter.ItemViewHolder target = this.target;
        // A second unbind call finds target already null and throws, instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPlayerNum = null;
        target.mPlayerName = null;
        target.mPlayerStatisticValues = null;
        target.mPlayerStatisticsScroller = null;
    }
}
