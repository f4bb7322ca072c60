/*
 * Binds one team-statistic row per item, with the away value on the left, the home value on the
 * right and the category name between them. Both progress bars use the sum of the two values as
 * their maximum, so each bar fills in proportion to its side's share. The side that is ahead or
 * tied gets the leading drawable, and the other side gets the lagging one.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ProgressBar;

import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ph.freelive.R;

public class BasketballStatisticsAdapter extends BaseQuickAdapter<BasketballStatistics.BtsBean, BaseViewHolder> {


    /**
     * Resources taken from the constructor's context, kept so progress drawables can be loaded on
     * each bind.
     */
    private Resources resources;

    public BasketballStatisticsAdapter(Context context) {
        super(R.layout.item_basketball_statistics_team_statistics);
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketballStatistics.BtsBean item) {

        //统计ProgressBar
        ProgressBar leftProgressBar = helper.getView(R.id.item_basketball_statistics_team_statistics_left_progress);
        ProgressBar rightProgressBar = helper.getView(R.id.item_basketball_statistics_team_statistics_right_progress);
        int awayValue = item.getAway();
        int homeValue = item.getHome();
        // Both bars share this maximum: away 30 and home 10 give a max of 40, so the left bar
        // shows 30 of 40 and the right bar shows 10 of 40.
        int sumValue = awayValue + homeValue;

        helper.setText(R.id.item_basketball_statistics_team_statistics_left_value, String.valueOf(awayValue));

        helper.setText(R.id.item_basketball_statistics_team_statistics_right_value, String.valueOf(homeValue));

        helper.setText(R.id.item_basketball_statistics_team_statistics_category, item.getName());
        //左侧
        leftProgressBar.setProgressDrawable(resources.getDrawable(awayValue >= homeValue ?
                R.drawable.progress_basketball_left_leads : R.drawable.progress_soccer_left_lags));
        // Each drawable choice above uses >=, so on a tie both bars get their leading drawable: 20
        // and 20 give a max of 40 and both bars half full.
        leftProgressBar.setMax(sumValue);
        leftProgressBar.setProgress(awayValue);
        //右侧
        rightProgressBar.setProgressDrawable(resources.getDrawable(homeValue >= awayValue ?
                R.drawable.progress_basketball_right_leads : R.drawable.progress_soccer_right_lags));
        rightProgressBar.setMax(sumValue);
        rightProgressBar.setProgress(homeValue);


    }
}
