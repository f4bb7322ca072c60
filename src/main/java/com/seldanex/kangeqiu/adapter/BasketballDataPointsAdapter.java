/*
 * Shows basketball standings sections, each with a title and a nested list whose row layout
 * depends on the section's mode. For each outer row, convert builds a fresh vertical layout
 * manager and a nested adapter, then hands that adapter the section's stage entries. The two inner
 * adapters share one entry type but read different parts of it. The group adapter uses table
 * fields (position, group, wins, losses, points), and the elimination adapter uses match fields
 * (time, status, home and away sides).
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.bean.GameBasketballDataPointsBean;
import com.seldanex.kangeqiu.bean.GameBasketballStageDataPointsBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ph.freelive.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BasketballDataPointsAdapter extends BaseQuickAdapter<GameBasketballDataPointsBean, BaseViewHolder> {

    /**
     * Passed down to every nested adapter and layout manager this adapter creates.
     */
    private Context context;

    public BasketballDataPointsAdapter(Context context) {
        super(R.layout.item_game_basketball_data_points);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameBasketballDataPointsBean item) {
        holder.setText(R.id.id_game_basketball_data_points_title, item.name);
        RecyclerView recyclerView = holder.getView(R.id.id_game_basketball_data_points_detail);
        // A new layout manager and adapter are made on every bind, so no nested adapter state
        // carries over from an earlier binding of this view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        BaseQuickAdapter adapter = null;
        // Mode 1 gives a group table and mode 2 a list of elimination matches; any other mode
        // leaves adapter null, so no adapter or list is set here.
        if (item.mode == 1) {
            adapter = new BasketballGroupAdapter(context);
        } else if (item.mode == 2) {
            adapter = new BasketballEliminateAdapter(context);
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.setList(item.list);
        }
    }

    private class BasketballGroupAdapter extends BaseQuickAdapter<GameBasketballStageDataPointsBean, BaseViewHolder> {

        private Context context;

        /**
         * Colors are resolved once per adapter in the constructor rather than on each bind.
         */
        private int whiteColor;
        private int textColor;
        private int highlightColor;
        private int teamColor;

        public BasketballGroupAdapter(Context context) {
            super(R.layout.item_game_basketball_data_points_group);
            this.context = context;
            Resources resources = context.getResources();
            whiteColor = resources.getColor(android.R.color.white);
            textColor = resources.getColor(R.color.colorText);
            highlightColor = resources.getColor(R.color.color_009AFF);
            teamColor = resources.getColor(R.color.colorPlayerTeamContent);
        }

        @Override
        protected void convert(BaseViewHolder holder, GameBasketballStageDataPointsBean item) {
            // Position 1 is the first row of a group, so only that row shows the group header;
            // other rows use setGone so the hidden header takes no space.
            if (item.getPosition() == 1) {
                // 显示头部组名
                holder.setVisible(R.id.id_game_basketball_data_points_group_title, true);
                holder.setText(R.id.id_game_basketball_data_points_group_title_group_name, context.getString(R.string.group, item.getGroup()));
            } else {
                holder.setGone(R.id.id_game_basketball_data_points_group_title, true);
            }

            holder.setText(R.id.id_game_basketball_data_points_group_team_position, "" + item.getPosition());
            ImageView imageView = holder.getView(R.id.id_game_basketball_data_points_group_team_logo);
            ImageLoader2.loadImage(context, imageView, item.getLogo());
            holder.setText(R.id.id_game_basketball_data_points_group_team_name, item.getName());
            holder.setText(R.id.id_game_basketball_data_points_group_team_win, "" + item.getWon());
            holder.setText(R.id.id_game_basketball_data_points_group_team_lose, "" + item.getLose());
            holder.setText(R.id.id_game_basketball_data_points_group_team_points, "" + item.getScore());

            // Rows at positions 1 and 2 get white text on the highlight background, and later rows
            // get normal text on the team color; for example position 2 is white on highlight
            // while position 3 is text color on team color.
            holder.setTextColor(R.id.id_game_basketball_data_points_group_team_position, item.getPosition() > 2 ? textColor : whiteColor);
            holder.setTextColor(R.id.id_game_basketball_data_points_group_team_name, item.getPosition() > 2 ? textColor : whiteColor);
            holder.setTextColor(R.id.id_game_basketball_data_points_group_team_win, item.getPosition() > 2 ? textColor : whiteColor);
            holder.setTextColor(R.id.id_game_basketball_data_points_group_team_lose, item.getPosition() > 2 ? textColor : whiteColor);
            holder.setTextColor(R.id.id_game_basketball_data_points_group_team_points, item.getPosition() > 2 ? textColor : whiteColor);
            holder.setBackgroundColor(R.id.id_game_basketball_data_points_group_detail, item.getPosition() > 2 ? teamColor : highlightColor);
        }
    }

    private class BasketballEliminateAdapter extends BaseQuickAdapter<GameBasketballStageDataPointsBean, BaseViewHolder> {

        private Context context;
        /**
         * Built with only a pattern, so it formats in the device's default locale and time zone.
         */
        private SimpleDateFormat dateFormat;

        public BasketballEliminateAdapter(Context context) {
            super(R.layout.item_game_basketball_data_points_eliminate);
            this.context = context;
            dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        }

        @Override
        protected void convert(BaseViewHolder holder, GameBasketballStageDataPointsBean item) {
            GameBasketballStageDataPointsBean.GameDataBean home = item.getHome();
            GameBasketballStageDataPointsBean.GameDataBean away = item.getAway();

            // Match time is in seconds and Date wants milliseconds, so 1,700,000 becomes
            // 1,700,000,000; the long literal keeps the product in long arithmetic.
            holder.setText(R.id.id_game_basketball_data_points_eliminate_time, dateFormat.format(new Date(item.getMatch_time() * 1000L)));
            holder.setText(R.id.id_game_basketball_data_points_eliminate_away_name, away.getName());
            ImageLoader2.loadTeamLogo(context, holder.getView(R.id.id_game_basketball_data_points_eliminate_away_logo), away.getLogo(), false);
            holder.setText(R.id.id_game_basketball_data_points_eliminate_home_name, home.getName());
            ImageLoader2.loadTeamLogo(context, holder.getView(R.id.id_game_basketball_data_points_eliminate_home_logo), home.getLogo(), true);
            // Only status 10 shows the score, written away first, so away 98 and home 102 read
            // "98-102"; every other status shows "VS".
            holder.setText(R.id.id_game_basketball_data_points_eliminate_score, item.getMatch_status() == 10 ? (away.getScore() + "-" + home.getScore()) : "VS");
        }
    }
}
