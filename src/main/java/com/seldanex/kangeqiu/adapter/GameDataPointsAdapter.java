/*
 * Feeds a RecyclerView rows built from a list of groups, each holding a list of rows, and flattens
 * those nested lists into one run of adapter positions. getPointsBean and getStageBean map a flat
 * position back to its group and row by summing list sizes. getItemViewType uses them to choose
 * between a points-table row, a knockout title row and a knockout match row. In display mode 1001,
 * positions instead index the group list directly as league-table rows. onBindViewHolder asks for
 * the type again and hands off to a bind method per layout; each compares with the previous
 * position to decide whether to show a heading or label.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.GameDataPointsBean;
import com.seldanex.kangeqiu.bean.GameDataStagePointsBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.ph.freelive.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class GameDataPointsAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder. The values only need to be distinct.
     */
    private static final int TYPE_POINTS = 1003;
    private static final int TYPE_POINTS_TITLE = 1001;
    private static final int TYPE_POINTS_ITEM = 1002;
    private static final int TYPE_POINTS_LEAGUE = 1004;

    private Context mContext;
    /**
     * Never null after construction, because setData swaps null for an empty list.
     */
    private List<GameDataPointsBean> mPointsGroups;
    /**
     * Zero by default. Only 1001 changes behaviour, switching every row to the league layout.
     */
    private int mDisplayMode;

    public GameDataPointsAdapter(Context context){
        this.mContext = context;
        // Starts with an empty list so every method can call size() without a null check.
        setData(null);
    }

    public void setData(List<GameDataPointsBean> data) {
        if (null == data) {
            mPointsGroups = new LinkedList<>();
        } else {
            // Kept by reference, not copied, so edits the caller makes later show up at the next
            // notify.
            mPointsGroups = data;
        }
        // A full refresh, since the flattened positions of every row may have shifted.
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode){
        // Only stores the mode. Rows keep their current type until the adapter is next notified,
        // so set the mode before setData.
        this.mDisplayMode = displayMode;
    }

    // Finds the group whose rows contain the given flat position; falls back to the first group.
    public GameDataPointsBean getPointsBean(int position) {
        if (mPointsGroups.size() == 0) return null;
        int start = 0;
        for (int i = 0; i < mPointsGroups.size(); i++) {
            // start becomes the end of group i's range. With list sizes 3 and 2, position 4 passes
            // 3 and is below 5, so group 1 is returned.
            start += mPointsGroups.get(i).list.size();
            if(position >= start){
                continue;
            }
            return mPointsGroups.get(i);
        }
        // Reached only when position is at or past the total row count.
        return mPointsGroups.get(0);
    }

    // Maps the flat position to the row inside its group, or null if it lies outside that group.
    public GameDataStagePointsBean getStageBean(int position) {
        GameDataPointsBean pointsBean = getPointsBean(position);
        if (pointsBean == null) return null;
        // indexOf finds the group by equals. The loop then sums the sizes of the groups before it
        // to get the group's first flat position.
        int group = mPointsGroups.indexOf(pointsBean);
        int start = 0;
        for (int i = 0; i < group; i++) {
            start += mPointsGroups.get(i).list.size();
        }
        // With sizes 3 and 2, position 4 gives group 1, start 3 and index 1, which is the second
        // row of that group.
        int index = position - start;
        if (index < pointsBean.list.size() && index >= 0) {
            return pointsBean.list.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if(mPointsGroups != null && mPointsGroups.size() > 0){
            for (GameDataPointsBean bean: mPointsGroups) {
                // A group with no row list still takes one position.
                if(bean.list == null){
                    size += 1;
                }else{
                    size += bean.list.size();
                }
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        // league table layout for every row
        if(mDisplayMode == 1001){
            return TYPE_POINTS_LEAGUE;
        }

        GameDataPointsBean pointsBean = getPointsBean(position);
        GameDataStagePointsBean stage = getStageBean(position);
        // A position that maps to no row falls back to the points layout, and bindPoints then
        // returns without filling it.
        if(stage == null){
            return TYPE_POINTS;
        }
        // Mode 1 groups are points tables. The group's rows are sorted in place by their natural
        // ordering each time a type is asked for, which reorders the data that later binds read.
        if(pointsBean.mode == 1){
            Collections.sort(pointsBean.list);
            return TYPE_POINTS;
        }
        // In knockout groups with mode_type 1, a row whose total is 1 gets the title layout and
        // any other row gets the plain match layout. Other mode_type values always use the match
        // layout.
        if (pointsBean.mode_type == 1) {
            if (stage.total == 1)
                return TYPE_POINTS_TITLE;
            else
                return TYPE_POINTS_ITEM;
        } else {
            return TYPE_POINTS_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                      parent, int viewType) {
        LayoutInflater
                inflater =
                LayoutInflater.from(mContext);
        // Each case inflates a different row layout without attaching it, because RecyclerView
        // attaches the view itself.
        switch (viewType) {
            case TYPE_POINTS_LEAGUE:
                return new PointsLeagueViewHolder(inflater.inflate(R.layout.item_game_data_points_league, parent,
                        false));

            case TYPE_POINTS_TITLE:
                return new EliminateTitleViewHolder(inflater.inflate(R.layout.item_game_data_points_eliminate_title,
                        parent, false));
            case TYPE_POINTS_ITEM:
                return new EliminateViewHolder(inflater.inflate(R.layout.item_game_data_points_eliminate, parent,
                        false));
            case TYPE_POINTS:
                return new PointsViewHolder(inflater.inflate(R.layout.item_game_data_points_points, parent, false));
        }
        // Unknown types get the points layout rather than a null holder.
        return new PointsViewHolder(inflater.inflate(R.layout.item_game_data_points_points, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, not read from the holder. It must give the same
        // answer that created this holder, or the casts below fail.
        switch (getItemViewType(position)) {
            case TYPE_POINTS_LEAGUE:
                bindPointsLeague((PointsLeagueViewHolder) holder, position);
                break;
            case TYPE_POINTS_TITLE:
                bindEliminateTitle((EliminateTitleViewHolder) holder, position);
                break;
            case TYPE_POINTS_ITEM:
                bindEliminate((EliminateViewHolder) holder, position);
                break;
            case TYPE_POINTS:
                bindPoints((PointsViewHolder) holder, position);
                break;
        }
    }

    private void bindPoints(PointsViewHolder holder, int position) {
        GameDataPointsBean pointsBean = getPointsBean(position);
        GameDataStagePointsBean stagePointsBean = getStageBean(position);
        // Rows that map to no stage entry keep whatever the recycled holder last showed.
        if(stagePointsBean == null) return;
        boolean showGroup;
        boolean showTitle;
        if (position == 0) {
            showGroup = true;
            showTitle = true;
        } else {
            GameDataPointsBean lastPointsBean = getPointsBean(position - 1);
            // This is an identity comparison, so the group header appears on the first row of each
            // group object.
            showGroup = (lastPointsBean != pointsBean);

            GameDataStagePointsBean lastStagePointBean = getStageBean(position - 1);
            // The title repeats unless the previous row has a non-null group equal to this row's
            // group, so consecutive rows of one group share a single title.
            if (lastStagePointBean != null &&
                    (null != lastStagePointBean.group && lastStagePointBean.group.equals(getStageBean(position).group))) {
                showTitle = false;
            } else {
                showTitle = true;
            }
        }

        if (showGroup) {
            holder.mGroup.setVisibility(View.VISIBLE);
            holder.mGroup.setText(pointsBean.name);
        } else {
            holder.mGroup.setVisibility(View.GONE);
        }

        if (showTitle) {
            holder.mLayoutTitle.setVisibility(View.VISIBLE);
            // Formats the group label into the R.string.group template.
            holder.mGroupName.setText(mContext.getString(R.string.group, stagePointsBean.group));
        } else {
            holder.mLayoutTitle.setVisibility(View.GONE);
        }
        holder.mPosition.setText(stagePointsBean.position);
        ImageLoader2.loadLogo(mContext, holder.mLogo, stagePointsBean.logo);
        holder.mName.setText(stagePointsBean.name);
        holder.mTotal.setText(stagePointsBean.matched);
        // Shown as won/draw/lose, for example 5/2/1, and goals as goal/fumble.
        holder.mWinDrawLose.setText(stagePointsBean.won + "/" + stagePointsBean.draw + "/" + stagePointsBean.lose);
        holder.mGetLoss.setText(stagePointsBean.goal + "/" + stagePointsBean.fumble);
        holder.mPoints.setText(stagePointsBean.score);
    }

    private void bindPointsLeague(PointsLeagueViewHolder holder, int position){
        // League mode treats each group object as one row, so position indexes mPointsGroups
        // directly instead of going through getPointsBean.
        GameDataPointsBean bean = mPointsGroups.get(position);
        holder.mPosition.setText(String.valueOf(bean.position));
        ImageLoader2.loadLogo(mContext, holder.mLogo, bean.logo);
        holder.mName.setText(bean.name);
        holder.mTotal.setText(String.valueOf(bean.matched));
        holder.mWinDrawLose.setText(bean.won + "/" + bean.draw + "/" + bean.lose);
        holder.mGetLoss.setText(bean.goal + "/" + bean.fumble);
        holder.mPoints.setText(String.valueOf(bean.score));

        int white = mContext.getResources().getColor(R.color.white);
        int normal = mContext.getResources().getColor(R.color.colorText);
        // Graded rows get white text on their grade colour. Rows with grade colour "#D3EEFF" keep
        // the normal text colour, as do ungraded rows.
        int textColor = bean.grade <= 0 || bean.grade_color.equals("#D3EEFF") ? normal : white;
        holder.mPosition.setTextColor(textColor);
        holder.mName.setTextColor(textColor);
        holder.mTotal.setTextColor(textColor);
        holder.mWinDrawLose.setTextColor(textColor);
        holder.mGetLoss.setTextColor(textColor);
        holder.mPoints.setTextColor(textColor);

        if(bean.grade > 0){
            holder.mBg.setBackgroundColor(Color.parseColor(bean.grade_color));
            // The region label appears only on the first row of a run with the same grade. For
            // example, grades 1, 1, 2 show it on rows 0 and 2.
            if(position > 0 && mPointsGroups.get(position - 1).grade == bean.grade){
                holder.mRegion.setVisibility(View.GONE);
            }else{
                holder.mRegion.setVisibility(View.VISIBLE);
                holder.mRegion.setText(bean.grade_name);
                // The label's background is the paired colour of the row's grade colour.
                holder.mRegion.setBackgroundColor(Color.parseColor(getPairedColor(bean.grade_color)));
            }
            holder.mDivider.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            // Ungraded rows reset the background, label and divider so that a recycled holder does
            // not keep a previous row's grade styling.
            holder.mBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mRegion.setVisibility(View.GONE);
            holder.mDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        }
    }

    /**
     * Maps a grade colour to the colour of its region label, comparing by exact case-sensitive
     * text. The first four entries swap in two pairs and two more map one way. Any other string
     * gets "#666666".
     */
    private String getPairedColor(String gradeColor) {
        String color;
        switch (gradeColor) {
            case "#0092EB":
                color = "#005B92";
                break;
            case "#005B92":
                color = "#0092EB";
                break;
            case "#00436B":
                color = "#0072B8";
                break;
            case "#0072B8":
                color = "#00436B";
                break;
            case "#0C3C59":
                color = "#0092EB";
                break;
            case "#193648":
                color = "#0072B8";
                break;
            default:
                color = "#666666";
        }
        return color;
    }

    private void bindEliminateTitle(EliminateTitleViewHolder holder, int position) {
        // The group name heads the first row and any row whose group name differs from the
        // previous row's. Short-circuit || means position - 1 is read only when position is above
        // 0.
        boolean showTitle = (position == 0) || !(getPointsBean(position).name.equals(getPointsBean(position - 1).name));
        if (showTitle) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(getPointsBean(position).name);
        } else {
            holder.mName.setVisibility(View.GONE);
        }
        GameDataStagePointsBean bean = getStageBean(position);
        if(bean == null) return;
        holder.mHomeName.setText(bean.home.getName());
        ImageLoader2.loadTeamLogo(mContext, holder.mHomeLogo, bean.home.getLogo(),true);
        // Status 8 shows the home-away score in dark text. Any other status shows the vs string in
        // grey.
        if (bean.match_status == 8) {
            holder.mScore.setTextColor(Color.parseColor("#333333"));
            holder.mScore.setText(bean.home.getScore() + "-" + bean.away.getScore());
        } else {
            holder.mScore.setTextColor(Color.parseColor("#999999"));
            holder.mScore.setText(mContext.getString(R.string.vs));
        }
        ImageLoader2.loadTeamLogo(mContext, holder.mAwayLogo, bean.away.getLogo(),false);
        holder.mAwayName.setText(bean.away.getName());
    }

    private void bindEliminate(EliminateViewHolder holder, int position) {
        // Same heading rule as the title row, comparing group names rather than group objects.
        boolean showName = (position == 0) || !(getPointsBean(position - 1).name.equals(getPointsBean(position).name));
        if (showName) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(getPointsBean(position).name);
        } else {
            holder.mName.setVisibility(View.GONE);
        }
        GameDataStagePointsBean bean = getStageBean(position);
        if(bean == null) return;
        SimpleDateFormat
                formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // match_time is read as seconds. The 1000L literal makes the product a long, so a value
        // such as 3,000,000,000 ms does not overflow as int arithmetic would.
        holder.mTime.setText(formatter.format(new Date(bean.match_time * 1000L)));
        holder.mHomeName.setText(bean.home.getName());
        ImageLoader2.loadTeamLogo(mContext, holder.mHomeLogo, bean.home.getLogo(),true);
        if (bean.match_status == 8) {
            holder.mScore.setTextColor(Color.parseColor("#333333"));
            holder.mScore.setText(bean.home.getScore() + "-" + bean.away.getScore());
        } else {
            holder.mScore.setTextColor(Color.parseColor("#999999"));
            holder.mScore.setText(mContext.getString(R.string.vs));
        }
        ImageLoader2.loadTeamLogo(mContext, holder.mAwayLogo, bean.away.getLogo(),false);
        holder.mAwayName.setText(bean.away.getName());
    }

    /**
     * Holder for points-table rows. ButterKnife.bind fills the annotated fields from the inflated
     * row, so every id below must exist in item_game_data_points_points.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_data_points_group)
        TextView mGroup;
        @BindView(R.id.ll_item_data_points_title)
        LinearLayout mLayoutTitle;
        @BindView(R.id.tv_item_data_points_group_name)
        TextView mGroupName;
        @BindView(R.id.tv_item_data_points_position)
        TextView mPosition;
        @BindView(R.id.iv_item_data_points_logo)
        ImageView mLogo;
        @BindView(R.id.tv_item_data_points_name)
        TextView mName;
        @BindView(R.id.tv_item_data_points_total)
        TextView mTotal;
        @BindView(R.id.tv_item_data_points_win_draw_lose)
        TextView mWinDrawLose;
        @BindView(R.id.tv_item_data_points_get_loss)
        TextView mGetLoss;
        @BindView(R.id.tv_item_data_points_points)
        TextView mPoints;


        public PointsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a knockout title row. ButterKnife fills its fields from
     * item_game_data_points_eliminate_title.
     */
    public class EliminateTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_data_eliminate_title_name)
        TextView mName;
        @BindView(R.id.tv_item_data_eliminate_home_name)
        TextView mHomeName;
        @BindView(R.id.iv_item_data_eliminate_home_logo)
        ImageView mHomeLogo;
        @BindView(R.id.tv_item_data_eliminate_score)
        TextView mScore;
        @BindView(R.id.iv_item_data_eliminate_away_logo)
        ImageView mAwayLogo;
        @BindView(R.id.tv_item_data_eliminate_away_name)
        TextView mAwayName;

        public EliminateTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a knockout match row. It adds mTime over the title row and binds from
     * item_game_data_points_eliminate.
     */
    public class EliminateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_data_eliminate_name)
        TextView mName;
        @BindView(R.id.tv_item_data_eliminate_time)
        TextView mTime;
        @BindView(R.id.tv_item_data_eliminate_home_name)
        TextView mHomeName;
        @BindView(R.id.iv_item_data_eliminate_home_logo)
        ImageView mHomeLogo;
        @BindView(R.id.tv_item_data_eliminate_score)
        TextView mScore;
        @BindView(R.id.iv_item_data_eliminate_away_logo)
        ImageView mAwayLogo;
        @BindView(R.id.tv_item_data_eliminate_away_name)
        TextView mAwayName;

        public EliminateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for league-table rows. mBg and mDivider are plain views used only for background
     * colours.
     */
    public class PointsLeagueViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.view_item_data_points_league)
        View mBg;
        @BindView(R.id.tv_item_data_points_league_position)
        TextView mPosition;
        @BindView(R.id.iv_item_data_points_league_logo)
        ImageView mLogo;
        @BindView(R.id.tv_item_data_points_league_name)
        TextView mName;
        @BindView(R.id.tv_item_data_points_league_total)
        TextView mTotal;
        @BindView(R.id.tv_item_data_points_league_win_draw_lose)
        TextView mWinDrawLose;
        @BindView(R.id.tv_item_data_points_league_get_loss)
        TextView mGetLoss;
        @BindView(R.id.tv_item_data_points_league_points)
        TextView mPoints;
        @BindView(R.id.tv_item_data_points_league_region)
        TextView mRegion;
        @BindView(R.id.view_item_data_points_league_divider)
        View mDivider;

        public PointsLeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
