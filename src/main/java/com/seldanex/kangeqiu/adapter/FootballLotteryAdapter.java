/*
 * Feeds a RecyclerView with football matches grouped under day headers. The raw match list is kept
 * in matches, and each setMatches, appendMatches or prependMatches rebuilds it into items, where a
 * synthetic title Match comes before the first match of each calendar day. Positions, view types
 * and click tags all index items. getItemViewType maps title rows to a date header and real rows
 * by status to not-started, finished or in-progress layouts, and bindMatchItem fills teams, cards,
 * scores, odds and a summary line to suit. Clicks on rows and on the attention icon are recorded
 * with SensorsDataAutoTrackHelper and then passed to listeners set by the caller.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.helper.DateHelper;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Team;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FootballLotteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View types from getItemViewType: MATCH_FINISH, MATCH_WILL and MATCH_START for real matches,
     * TITLE_TIME for header rows. They must stay distinct, because bindMatchItem switches on them
     * and the holder layout is chosen by comparing with TITLE_TIME.
     */
    private static final int MATCH_FINISH = 4;

    private static final int MATCH_START = 1;

    private static final int MATCH_WILL = 2;

    private static final int TITLE_TIME = 10;

    /**
     * Flattened display list: synthetic title Matches interleaved with real ones, rebuilt from
     * matches by buildItemsWithTitles. Every adapter position indexes this list.
     */
    private List<Match> items;

    private Context context;

    /**
     * HH:mm formatter for kick-off times in the default locale; created once and reused for every
     * match row.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Source list of real matches in display order. Once created it is never replaced, only
     * cleared and refilled, so every update changes it in place.
     */
    private List<Match> matches;

    /**
     * Optional; receives the clicked match row, whose tag holds its position in items.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Optional; receives the attention icon view, tagged with the row's position in items for use
     * with updateCare.
     */
    private View.OnClickListener attentionClickListener;

    /**
     * Both lists start null. setMatches creates and fills them, and it runs before timeFormat is
     * assigned, which works because building the list formats days through DateHelper, not
     * timeFormat.
     */
    public FootballLotteryAdapter(Context context, List<Match> matches) {
        super();
        this.context = context;
        setMatches(matches);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Fills a match row from items[position]. Each view shared by all branches is set in both its
     * shown and hidden cases, because holders are recycled between rows. The switch then sets the
     * status-specific views, and only the in-progress and finished branches build the summary line
     * written at the end.
     */
    private void bindMatchItem(int position, final MatchViewHolder entity, int itemType) {
        Match match = getMatch(position);
        entity.mName.setText(match.getEventName());
        // matchTime is in seconds, so it is scaled to milliseconds for Date; for example 90
        // becomes 90000.
        entity.mTime.setText(timeFormat.format(new Date(match.getMatchTime() * 1000L)));
        // mIntelligence is hidden only when getInfor() is 0; any other value shows it.
        if (match.getInfor() == 0) {
            entity.mIntelligence.setVisibility(View.GONE);
        }else
            entity.mIntelligence.setVisibility(View.VISIBLE);

        // Sides: ballType 1 keeps the home team on the left and the away team on the right, and
        // ballType 2 swaps them. Names, cards and scores below use this pair.
        Team home = match.getBallType() == 1 ? match.getHomeTeam() : match.getAwayTeam();
        Team away = match.getBallType() == 2 ? match.getHomeTeam() : match.getAwayTeam();
        entity.mNameLeft.setText(home.getName());
        entity.mNameRight.setText(away.getName());

        StringBuilder dataBuilder = new StringBuilder();
        // Card badges appear only for a positive count. Zero hides them, so a recycled row does
        // not keep another match's numbers.
        if (home.getYellow() > 0) {
            entity.mYellowLeft.setVisibility(View.VISIBLE);
            entity.mYellowLeft.setText(String.valueOf(home.getYellow()));
        } else entity.mYellowLeft.setVisibility(View.GONE);
        if (away.getYellow() > 0) {
            entity.mYellowRight.setVisibility(View.VISIBLE);
            entity.mYellowRight.setText(String.valueOf(away.getYellow()));
        } else entity.mYellowRight.setVisibility(View.GONE);
        if (home.getRed() > 0) {
            entity.mRedLeft.setVisibility(View.VISIBLE);
            entity.mRedLeft.setText(String.valueOf(home.getRed()));
        } else entity.mRedLeft.setVisibility(View.GONE);
        if (away.getRed() > 0) {
            entity.mRedRight.setVisibility(View.VISIBLE);
            entity.mRedRight.setText(String.valueOf(away.getRed()));
        } else entity.mRedRight.setVisibility(View.GONE);
        entity.mIssue.setText(match.getIssueInfo());

        // itemType comes from getItemViewType. TITLE_TIME never reaches here, because
        // onBindViewHolder sends it to bindTimeTitle.
        switch (itemType) {
            case MATCH_WILL:
                entity.mVs.setText(context.getString(R.string.vs));
                // A rank is shown through format_rank only when it is non-empty and not the string
                // "0"; otherwise the label is blanked.
                if (!TextUtils.isEmpty(match.getHomeTeam().getRank()) && !"0".equals(match.getHomeTeam().getRank())) {
                    entity.mRankLeft.setText(context.getString(R.string.format_rank, match.getHomeTeam().getRank()));
                } else entity.mRankLeft.setText("");
                if (!TextUtils.isEmpty(match.getAwayTeam().getRank()) && !"0".equals(match.getAwayTeam().getRank())) {
                    entity.mRankRight.setText(context.getString(R.string.format_rank, match.getAwayTeam().getRank()));
                } else entity.mRankRight.setText("");
                // Not-started rows have no score, so both score views are emptied.
                entity.mScoreLeft.setText("");
                entity.mScoreRight.setText("");
                entity.mName.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                entity.mStatus.setText(context.getString(R.string.not));

                // care 1 selects ic_list_notice_fo and any other value ic_list_notice_del;
                // updateCare changes this value and refreshes.
                if (match.getCare() == 1) {
                    entity.mAttention.setImageResource(R.mipmap.ic_list_notice_fo);
                } else {
                    entity.mAttention.setImageResource(R.mipmap.ic_list_notice_del);
                }
                // The tag carries the items position, so the attention listener can pass it back
                // to updateCare. Only this branch sets the tag, shows the icon and attaches the
                // handler.
                entity.mAttention.setTag(position);
                entity.mAttention.setVisibility(View.VISIBLE);
                entity.mAttention.setOnClickListener(this::onAttentionClick);

                StringBuilder oddsBuilder = new StringBuilder();
                // Each inner odds list is joined with single spaces and its trailing space
                // dropped. Index 0 goes to mOdd1 and each later index overwrites mOdd2. For
                // [["1.5","3.2","4.0"],["2.1","1.8"]] the views read "1.5 3.2 4.0" and "2.1 1.8";
                // with a third list, mOdd2 ends up showing the third.
                if (match.getOdds() != null) {
                    entity.mOdd1.setVisibility(View.VISIBLE);
                    entity.mOdd2.setVisibility(View.VISIBLE);
                    for (int i = 0, size = match.getOdds().size(); i < size; i++) {
                        for (String odds : match.getOdds().get(i)) {
                            oddsBuilder.append(odds).append(" ");
                        }
                        // The guard keeps an empty inner list from calling deleteCharAt(-1).
                        if (oddsBuilder.length() > 0) oddsBuilder.deleteCharAt(oddsBuilder.length() - 1);
                        if (i == 0) entity.mOdd1.setText(oddsBuilder.toString());
                        else
                            entity.mOdd2.setText(oddsBuilder.toString());
                        // Resets the builder so the next inner list starts empty.
                        oddsBuilder.delete(0, oddsBuilder.length());
                    }
                }else
                {
                    // INVISIBLE rather than GONE keeps the odds views' space in the layout when
                    // there are no odds.
                    entity.mOdd1.setVisibility(View.INVISIBLE);
                    entity.mOdd2.setVisibility(View.INVISIBLE);
                }

                // liveStatus 1 shows the live icon; otherwise the drawable is cleared so a
                // recycled row shows nothing.
                if (match.getLiveStatus() == 1) {
                    entity.mHighlights.setImageResource(R.mipmap.ic_football_lottery_live);
                } else entity.mHighlights.setImageDrawable(null);
                // not-started matches leave the data line untouched
                return;
            // Any type other than MATCH_WILL and MATCH_FINISH is drawn as in progress, including
            // the 1 that getItemViewType returns for an empty adapter.
            case MATCH_START:
            default:
                entity.mVs.setText("-");
                if (!TextUtils.isEmpty(match.getHomeTeam().getRank()) && !"0".equals(match.getHomeTeam().getRank())) {
                    entity.mRankLeft.setText(context.getString(R.string.format_rank, match.getHomeTeam().getRank()));
                } else entity.mRankLeft.setText("");
                if (!TextUtils.isEmpty(match.getAwayTeam().getRank()) && !"0".equals(match.getAwayTeam().getRank())) {
                    entity.mRankRight.setText(context.getString(R.string.format_rank, match.getAwayTeam().getRank()));
                } else entity.mRankRight.setText("");
                entity.mScoreLeft.setText(String.valueOf(home.getScore()));
                entity.mScoreRight.setText(String.valueOf(away.getScore()));
                // Live scores and status use the 009AFF color. The status reads format_two_string
                // of the status info and getTime().
                entity.mStatus.setTextColor(ContextCompat.getColor(context, R.color.color_009AFF));
                entity.mStatus.setText(context.getString(R.string.format_two_string, match.getMatchStatusInfo(), match.getTime()));
                entity.mScoreLeft.setTextColor(ContextCompat.getColor(context, R.color.color_009AFF));
                entity.mScoreRight.setTextColor(ContextCompat.getColor(context, R.color.color_009AFF));

                if (match.getLiveStatus() == 1) {
                    entity.mHighlights.setImageResource(R.mipmap.ic_football_lottery_live);
                } else entity.mHighlights.setImageDrawable(null);

                // Summary line: the half-time score always, then corners unless both sides are -1,
                // the after score only when getAfter() is 1, and penalties only when either side
                // is nonzero, each joined by two spaces. With half 1 and 0, corners 5 and 3,
                // getAfter() 0 and no penalties, it holds the half text, two spaces, then the
                // corner text.
                dataBuilder.append(context.getString(R.string.data_half_score, home.getHalf_score(), away.getHalf_score()));
                if (home.getCorner_score() != -1 || away.getCorner_score() != -1)
                    dataBuilder.append("  ").append(context.getString(R.string.data_corner_score, home.getCorner_score(), away.getCorner_score()));
                if (match.getAfter() == 1)
                    dataBuilder.append("  ").append(context.getString(R.string.data_after_score, home.getAfter_score(), away.getAfter_score()));
                if (home.getPenalty_score() != 0 || away.getPenalty_score() != 0)
                    dataBuilder.append("  ").append(context.getString(R.string.data_penalty_score, home.getPenalty_score(), away.getPenalty_score()));
                break;
            // Finished rows drop the ranks, show the final score and grey the lower side.
            case MATCH_FINISH:
                entity.mVs.setText("-");
                entity.mRankLeft.setText("");
                entity.mRankRight.setText("");
                entity.mScoreLeft.setText(String.valueOf(home.getScore()));
                entity.mScoreRight.setText(String.valueOf(away.getScore()));
                entity.mStatus.setText(context.getString(R.string.game_status_over));
                // The lower score is grey (999999) and the other 111111. On a draw neither is
                // lower, so both are 111111; for 2-1 the left is 111111 and the right 999999.
                entity.mScoreLeft.setTextColor(home.getScore() < away.getScore() ? ContextCompat.getColor(context, R.color.color_999999) : ContextCompat.getColor(context, R.color.color_111111));
                entity.mScoreRight.setTextColor(away.getScore() < home.getScore() ? ContextCompat.getColor(context, R.color.color_999999) : ContextCompat.getColor(context, R.color.color_111111));

                // A nonzero videoId shows the highlights icon; otherwise the drawable is cleared.
                if (match.getVideoId() != 0) {
                    entity.mHighlights.setImageResource(R.mipmap.ic_football_lottery_highlights);
                } else entity.mHighlights.setImageDrawable(null);

                // Same summary rules as the in-progress branch.
                dataBuilder.append(context.getString(R.string.data_half_score, home.getHalf_score(), away.getHalf_score()));
                if (home.getCorner_score() != -1 || away.getCorner_score() != -1)
                    dataBuilder.append("  ").append(context.getString(R.string.data_corner_score, home.getCorner_score(), away.getCorner_score()));
                if (match.getAfter() == 1)
                    dataBuilder.append("  ").append(context.getString(R.string.data_after_score, home.getAfter_score(), away.getAfter_score()));
                if (home.getPenalty_score() != 0 || away.getPenalty_score() != 0)
                    dataBuilder.append("  ").append(context.getString(R.string.data_penalty_score, home.getPenalty_score(), away.getPenalty_score()));
                break;
        }
        // Written after the switch, so both branches that build the line share one setText.
        entity.mData.setText(dataBuilder.toString());

    }

    /**
     * Rebuilds the display list from matches. A title Match carrying the first match's time goes
     * first, and a new title is inserted wherever two neighbouring matches fall on different
     * yyyy-MM-dd days, so days A, A, B give [title A, m0, m1, title B, m2]. Only neighbours are
     * compared, so matches must already be ordered by day, or a day gets more than one header.
     */
    private List<Match> buildItemsWithTitles() {
        // Empty input gives an empty list with no header.
        if (matches.size() <= 0) return new LinkedList<>();
        List<Match> items = new LinkedList<>();
        Match match = matches.get(0);
        Match item = new Match();
        item.setTitle(true);
        item.setMatchTime(match.getMatchTime());
        items.add(item);
        // Marks the caller's own Match object, not a copy, as a non-title row.
        match.setTitle(false);
        items.add(match);
        for (int i = 0; i < matches.size() - 1; i++) {
            Match match0 = matches.get(i);
            Match match1 = matches.get(i + 1);
            // matchTime is in seconds, hence the scaling to milliseconds before the day is
            // formatted.
            String time0 = DateHelper.dateFormat(match0.getMatchTime() * 1000L, "yyyy-MM-dd");
            String time1 = DateHelper.dateFormat(match1.getMatchTime() * 1000L, "yyyy-MM-dd");
            if (!time0.equals(time1)) {
                Match item0 = new Match();
                item0.setTitle(true);
                // The header takes the later match's time, so bindTimeTitle labels it with that
                // match's day.
                item0.setMatchTime(match1.getMatchTime());
                items.add(item0);
                match1.setTitle(false);
            }
            items.add(match1);
        }
        return items;
    }

    /**
     * Labels a header with month, day and weekday. It tries offsets 0, 1 and -1 from today in that
     * order to pick the today, tomorrow or yesterday wording, and any other day uses the generic
     * format.
     */
    private void bindTimeTitle(int position, TimeTitleViewHolder timeTitleViewHolder) {
        // A new month-day formatter in the default locale is made on every call.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        Match match = getMatch(position);
        Date date = new Date(match.getMatchTime() * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (DateHelper.isDayFromToday(calendar, 0)) {
            timeTitleViewHolder.time.setText(context.getString(
                    R.string.format_data_item_title_now, format.format(date), DateHelper.getWeek(context, calendar.get(Calendar.DAY_OF_WEEK))
            ));
        } else if (DateHelper.isDayFromToday(calendar, 1)) {
            timeTitleViewHolder.time.setText(context.getString(
                    R.string.format_data_item_title_tomorrow, format.format(date), DateHelper.getWeek(context, calendar.get(Calendar.DAY_OF_WEEK))
            ));
        } else if (DateHelper.isDayFromToday(calendar, -1)) {
            timeTitleViewHolder.time.setText(context.getString(
                    R.string.format_data_item_title_yesterday, format.format(date), DateHelper.getWeek(context, calendar.get(Calendar.DAY_OF_WEEK))
            ));
        } else {
            timeTitleViewHolder.time.setText(context.getString(
                    R.string.format_data_item_title_other, format.format(date), DateHelper.getWeek(context, calendar.get(Calendar.DAY_OF_WEEK))
            ));
        }

    }

    /**
     * Adds the batch after the current matches and rebuilds every header, so a batch starting on
     * the last shown day joins that header instead of opening a new one. Null counts as an empty
     * batch. It relies on both lists existing, which the constructor ensures.
     */
    public void appendMatches(List<Match> matches) {
        if (null == matches) matches = new LinkedList<>();
        this.matches.addAll(matches);
        this.items.clear();
        this.items.addAll(buildItemsWithTitles());
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index at or past the end instead of throwing; a negative index still
     * reaches LinkedList.get and throws.
     */
    public Match getMatch(int index) {
        return index < items.size() ? items.get(index) : null;
    }

    /**
     * Returns the live display list with header rows included. Edits to it are lost at the next
     * rebuild, which refills it from matches.
     */
    public List<Match> getItems() {
        return items;
    }

    /**
     * Inserts the batch, in its own order, before the current matches and rebuilds the headers, so
     * every existing position shifts.
     */
    public void prependMatches(List<Match> matches) {
        if (null == matches) matches = new LinkedList<>();
        if (null == this.matches) this.matches = new LinkedList<>();
        this.matches.addAll(0, matches);
        if (null == this.items) this.items = new LinkedList<>();
        this.items.clear();
        this.items.addAll(buildItemsWithTitles());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty adapter reports 1, the MATCH_START value.
        if (getItemCount() == 0) return 1;
        Match match = getMatch(position);
        if (match.isTitle()) return TITLE_TIME;
        // status 0: not started, 2: finished, anything else: in progress
        switch (match.getStatus()) {
            case 0:
                return MATCH_WILL;
            case 2:
                return MATCH_FINISH;
            default: return MATCH_START;
        }
    }

    public void setAttentionClickListener(View.OnClickListener attentionClickListener) {
        this.attentionClickListener = attentionClickListener;
    }

    /**
     * Replaces the content: the given list's elements are copied into matches instead of keeping
     * the list itself, and null clears everything. Creating both lists when null lets the
     * constructor call this first.
     */
    public void setMatches(List<Match> matches) {
        if (null == matches) matches = new LinkedList<>();
        if (null == this.matches) this.matches = new LinkedList<>();
        this.matches.clear();
        this.matches.addAll(matches);
        if (null == this.items) this.items = new LinkedList<>();
        this.items.clear();
        this.items.addAll(buildItemsWithTitles());
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position indexes items, header rows included, just like the tag on the attention icon. care
     * becomes 1 or 0 and every row is rebound.
     */
    public void updateCare(int position, boolean isCare) {
        items.get(position).setCare(isCare ? 1 : 0);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TITLE_TIME) {
            bindTimeTitle(position, (TimeTitleViewHolder) holder);
        } else {
            bindMatchItem(position, (MatchViewHolder) holder, viewType);
        }

        // Header rows get no click listener. Headers and match rows use different view types and
        // so never share a holder, which means a header cannot inherit a listener.
        if (viewType != TITLE_TIME) {
            // The tag is the items position that itemClickListener reads back.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this::onItemClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers inflate the date layout and every other view type shares the match row layout.
        // attachToRoot is false because RecyclerView attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TITLE_TIME) {
            return new TimeTitleViewHolder(inflater.inflate(R.layout.item_layout_game_time, parent, false));
        } else {
            return new MatchViewHolder(inflater.inflate(R.layout.item_football_lottery_result, parent, false));
        }
    }

    /**
     * Records the click with SensorsDataAutoTrackHelper, then forwards it if a listener is set;
     * without a listener the click is only recorded.
     */
    @SensorsDataInstrumented
    private void onAttentionClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (null != attentionClickListener) attentionClickListener.onClick(view);
    }

    /**
     * Same recording and forwarding as onAttentionClick, for whole match rows.
     */
    @SensorsDataInstrumented
    private void onItemClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (null != itemClickListener) itemClickListener.onClick(view);
    }

    /**
     * Header holder; ButterKnife.bind fills time through the matching _ViewBinding class.
     */
    static class TimeTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_game_time)
        TextView time;

        TimeTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Match row holder. Its fields stay package-private so the _ViewBinding class can assign and
     * null them, and ButterKnife.bind in the constructor fills them all before the adapter binds
     * data.
     */
    static class MatchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_result_name)
        TextView mName;

        @BindView(R.id.tv_item_result_time)
        TextView mTime;

        @BindView(R.id.tv_item_result_status)
        TextView mStatus;

        @BindView(R.id.tv_item_result_intelligence)
        TextView mIntelligence;

        @BindView(R.id.iv_item_result_attention)
        ImageView mAttention;

        @BindView(R.id.tv_item_result_yellow_left)
        TextView mYellowLeft;

        @BindView(R.id.tv_item_result_red_left)
        TextView mRedLeft;

        @BindView(R.id.tv_item_result_rank_left)
        TextView mRankLeft;

        @BindView(R.id.tv_item_result_name_left)
        TextView mNameLeft;

        @BindView(R.id.tv_item_result_divider)
        TextView mVs;

        @BindView(R.id.tv_item_result_score_left)
        TextView mScoreLeft;

        @BindView(R.id.tv_item_result_name_right)
        TextView mNameRight;

        @BindView(R.id.tv_item_result_rank_right)
        TextView mRankRight;

        @BindView(R.id.tv_item_result_score_right)
        TextView mScoreRight;

        @BindView(R.id.tv_item_result_yellow_right)
        TextView mYellowRight;

        @BindView(R.id.tv_item_result_red_right)
        TextView mRedRight;

        @BindView(R.id.iv_item_result_highlights)
        ImageView mHighlights;

        @BindView(R.id.tv_item_result_issue)
        TextView mIssue;

        @BindView(R.id.tv_item_result_data)
        TextView mData;

        @BindView(R.id.tv_item_result_odds1)
        TextView mOdd1;

        @BindView(R.id.tv_item_result_odds2)
        TextView mOdd2;

        MatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
