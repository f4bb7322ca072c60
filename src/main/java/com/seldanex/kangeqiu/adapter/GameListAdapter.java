/*
 * Feeds a RecyclerView a day-grouped list of matches. The raw entries are kept in matches, and
 * every replace, append or prepend rebuilds displayMatches, which puts a heading entry before each
 * run of entries that fall on the same calendar day. getItemViewType maps each display entry to
 * one of five codes: 10 for a heading, 11 for a show, 1 for live, 2 for not started and 4 for
 * finished. onCreateViewHolder inflates the matching row, and onBindViewHolder routes to a bind
 * method that fills it. Rows other than headings carry their display position as a tag and forward
 * clicks, through the analytics helper, to listeners set from outside.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.RichText;
import com.seldanex.kangeqiu.bean.Team;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.utils.RichTextBuilder;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries in their given order, without headings. Their order decides where headings go,
     * because only neighbouring entries are compared.
     */
    private List<Match> matches;
    /**
     * What the list shows, indexed by adapter position: the entries of matches plus heading
     * entries. Non-heading entries are the same objects as in matches, so a change made through
     * either list shows in both.
     */
    private List<Match> displayMatches;
    private Context context;
    /**
     * HH:mm in the device locale, used for the kick-off time in match and result row titles.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Receives clicks on a row's booking text. The clicked view's tag holds that row's display
     * position.
     */
    private View.OnClickListener attentionClickListener;
    /**
     * Receives clicks on whole non-heading rows, whose tag holds the display position.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Read once at construction from the preference key isShowLive, with default 1. Only the value
     * 1 shows the live label on match rows.
     */
    private int liveMode;

    public GameListAdapter(Context context, List<Match> matches) {
        this.context = context;
        liveMode = SPHelper.getInt(context, "isShowLive", 1);
        // replaceMatches creates both lists here. appendMatches relies on that, since it does not
        // null-check them.
        replaceMatches(matches);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Replaces all entries and rebuilds the headings. A null argument is treated as an empty list,
     * leaving the adapter with nothing to show.
     */
    public void replaceMatches(List<Match> matches) {
        if (matches == null) {
            matches = new LinkedList<>();
        }
        if (this.matches == null) {
            this.matches = new LinkedList<>();
        }
        // The existing list is cleared and refilled rather than replaced by the argument, so the
        // adapter never keeps the caller's list object.
        this.matches.clear();
        this.matches.addAll(matches);
        if (this.displayMatches == null) {
            this.displayMatches = new LinkedList<>();
        }
        this.displayMatches.clear();
        this.displayMatches.addAll(buildListWithTitles());
        notifyDataSetChanged();
    }

    /**
     * Returns the display list itself, not a copy, with heading entries included. A position read
     * from a view tag therefore indexes it directly.
     */
    public List<Match> getDisplayMatches() {
        return displayMatches;
    }

    /**
     * Adds entries after the existing ones and rebuilds every heading, since the first new entry
     * may share the last shown day or start a new one.
     */
    public void appendMatches(List<Match> matches) {
        if (matches == null) {
            matches = new LinkedList<>();
        }
        // No null check is needed on this.matches, because the constructor's replaceMatches call
        // has already created both lists.
        this.matches.addAll(matches);
        this.displayMatches.clear();
        this.displayMatches.addAll(buildListWithTitles());
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every heading, since new entries may start before the first day or continue it.
     */
    public void prependMatches(List<Match> matches) {
        if (matches == null) {
            matches = new LinkedList<>();
        }
        if (this.matches == null) {
            this.matches = new LinkedList<>();
        }
        // addAll at index 0 keeps the new entries in their own order, ahead of the old ones.
        this.matches.addAll(0, matches);
        if (this.displayMatches == null) {
            this.displayMatches = new LinkedList<>();
        }
        this.displayMatches.clear();
        this.displayMatches.addAll(buildListWithTitles());
        notifyDataSetChanged();
    }

    // Inserts a date title entry before the first match of each day
    private List<Match> buildListWithTitles(){
        // No entries gives an empty display list with no heading at all.
        if(matches.size()<=0)return new LinkedList<>();
        List<Match> matchList = new LinkedList<>();
        // The first entry always opens a heading, since there is no earlier day to compare it
        // with.
        Match titleMatch = matches.get(0);
        // Headings are new Match objects flagged as titles. Each carries only the time of the day
        // it heads, which bindTimeTitle turns into the label.
        Match displayTitle = new Match();
        displayTitle.setTitle(true);
        displayTitle.setMatchTime(titleMatch.getMatchTime());
        matchList.add(displayTitle);
        // Forcing the flag off keeps a real entry from being treated as a heading by
        // getItemViewType.
        titleMatch.setTitle(false);
        matchList.add(titleMatch);
        // Walks adjacent pairs and adds a heading before the second entry whenever the two fall on
        // different yyyy-MM-dd days. For days D1, D1, D2 the result is heading D1, m1, m2, heading
        // D2, m3. Because only neighbours are compared, input ordered D1, D2, D1 gets three
        // headings.
        for (int i = 0; i < matches.size() - 1; i++) {
            Match match1 = matches.get(i);
            Match match2 = matches.get(i + 1);
            // Match times are in seconds. Multiplying by 1000L gives milliseconds as a long before
            // the day strings are formatted and compared.
            if(!DateHelper.dateFormat(match1.getMatchTime()*1000L,"yyyy-MM-dd")
                    .equals(DateHelper.dateFormat(match2.getMatchTime()*1000L,"yyyy-MM-dd"))){
                displayTitle = new Match();
                displayTitle.setTitle(true);
                displayTitle.setMatchTime(match2.getMatchTime());
                matchList.add(displayTitle);
                match2.setTitle(false);
            }
            matchList.add(match2);
        }

        return matchList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each code from getItemViewType selects its bind method and the holder class that
        // onCreateViewHolder made for that same code, which is why the casts hold.
        int type = getItemViewType(position);
        if (type == 10) {
            bindTimeTitle(position, (TimeTitleViewHolder) holder);
        } else if (type == 11) {
            bindSportShowItem(position, (SportShowViewHolder) holder);
        } else if (type == 1) {
            bindLiveItem(position, (GameNormalViewHolder) holder);
        } else if (type == 2) {
            bindNotStartedItem(position, (GameNormalViewHolder) holder);
        } else if (type == 4) {
            bindResultItem(position, (GameResultViewHolder) holder);
        }

        // Headings get no tag or listener. RecyclerView reuses holders only within one view type,
        // so a heading holder never carries a listener from a match row. The tag is rewritten on
        // every bind, so a reused row reports its current position.
        if (type != 10) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this::onItemClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder result;
        if (viewType == 10) {
            // Each inflate passes parent but false, so the layout's parameters apply while
            // RecyclerView attaches the view itself.
            result = new TimeTitleViewHolder(
                    layoutInflater.inflate(R.layout.item_layout_game_time, parent, false)
            );
        } else if (viewType == 11) {
            result = new SportShowViewHolder(
                    layoutInflater.inflate(R.layout.item_sport_show, parent, false)
            );
        } else if (viewType == 4) {
            result = new GameResultViewHolder(layoutInflater.inflate(R.layout.item_game_result, parent, false));
        } else {
            // Codes 1 and 2, and any other value, share the item_game layout and
            // GameNormalViewHolder. bindNormalItem's isLive flag makes them look different.
            result = new GameNormalViewHolder(layoutInflater.inflate(R.layout.item_game, parent, false));
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return displayMatches.size();
    }

    /**
     * Returns null for an empty list or for a position at or past the end. A negative position
     * reaches get and throws.
     */
    public Match getMatch(int position) {
        if (displayMatches.size() == 0) {
            return null;
        } else if (position >= displayMatches.size()) {
            return null;
        } else {
            return displayMatches.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no entries, code 1 is returned without reading the list.
        if (getItemCount() == 0) {
            return 1;
        }

        Match match = getMatch(position);
        if (match.isTitle()) {
            return 10;
        } else {
            // A non-zero PId marks a show entry. It is checked before status, so such an entry
            // gets the show row whatever its status is.
            if (match.getPId() != 0) {
                return 11;
            } else {
                // status 0: not started, 2: finished, anything else: live
                int status = match.getStatus();
                if (status == 0) {
                    return 2;
                } else if (status == 2) {
                    return 4;
                } else {
                    return 1;
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onAttentionClick(View view) {
        // The click is reported to the analytics helper first and then forwarded. With no listener
        // set, the click is only tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (attentionClickListener != null) {
            attentionClickListener.onClick(view);
        }
    }

    public void setAttentionClickListener(View.OnClickListener listener) {
        this.attentionClickListener = listener;
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (itemClickListener != null) {
            itemClickListener.onClick(view);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Sets the care flag of the entry at a display position, as read from a view tag, to 1 or 0,
     * then redraws every row. A heading position is accepted but shows no change, because
     * bindTimeTitle does not read the flag.
     */
    public void updateCareState(int position, boolean careState) {
        // The entry object is shared with matches, so the new flag survives any later rebuild of
        // the display list.
        displayMatches.get(position).setCare(careState ? 1 : 0);
        notifyDataSetChanged();
    }

    private void bindLiveItem(int position, GameNormalViewHolder holder) {
        bindNormalItem(position, holder, true);
    }

    private void bindNormalItem(int position, GameNormalViewHolder holder,
                                boolean isLive) {
        Match data = getMatch(position);

        // With ballType 1, home is shown on the left and away on the right, and ballType 2
        // reverses them. In both cases, the last argument to loadTeamLogo is true only for the
        // home side.
        Team leftTeam;
        if (data.getBallType() == 1) {
            leftTeam = data.getHomeTeam();
        } else {
            leftTeam = data.getAwayTeam();
        }
        Team rightTeam;
        if (data.getBallType() == 2) {
            rightTeam = data.getHomeTeam();
        } else {
            rightTeam = data.getAwayTeam();
        }
        // The title joins the kick-off time in HH:mm, the event name and the stage through
        // format_match_item_title.
        holder.mTitle.setText(
                context.getString(R.string.format_match_item_title,
                        timeFormat.format(new Date(data.getMatchTime()
                                * 1000L)),
                        data.getEventName(), data.getStage())
        );

        // Live rows show the status text and both scores and hide the booking control. Not-started
        // rows hide the status and show the booking state instead.
        if (isLive) {
            holder.mStage.setVisibility(View.VISIBLE);
            holder.mStage.setText(context.getString(R.string.format_two_string, data.getMatchStatusInfo(), data.getTime()));
            holder.mAttention.setVisibility(View.GONE);
            holder.mScoreLeft.setText(String.valueOf(leftTeam.getScore()));
            holder.mScoreRight.setText(String.valueOf(rightTeam.getScore()));

            // The start label gets the blue icon, white text and the start background while live.
            // Otherwise it gets the white icon, grey text and the waiting background.
            Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_start_blue);
            holder.mStartText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mStartText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.mStartText.setBackgroundResource(R.drawable.shape_bg_live_source_start);
        } else {
            holder.mStage.setVisibility(View.GONE);
            // A care value of 1 shows the booked text in grey, and any other value shows the
            // booking prompt in blue.
            if (data.getCare() == 1) {
                holder.mAttention.setText(R.string.game_booked);
                holder.mAttention.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_list_notice_fo);
                holder.mAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                holder.mAttention.setText(R.string.book_game);
                holder.mAttention.setTextColor(ContextCompat.getColor(context, R.color.color_009AFF));
                Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_list_notice_del);
                holder.mAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            // The padding is in pixels. The tag lets the attention listener find this row's
            // display position.
            holder.mAttention.setCompoundDrawablePadding(8);
            holder.mAttention.setTag(position);
            holder.mAttention.setVisibility(View.VISIBLE);
            holder.mAttention.setOnClickListener(this::onAttentionClick);

            Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_start_white);
            holder.mStartText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mStartText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.mStartText.setBackgroundResource(R.drawable.shape_bg_live_source_wait);
        }

        // The start label's text is set only here and only when liveMode is 1. Otherwise the label
        // is hidden for both live and not-started rows.
        if (liveMode == 1) {
            holder.mStartText.setText(context.getString(R.string.game_live));
            holder.mStartText.setVisibility(View.VISIBLE);
        } else {
            holder.mStartText.setVisibility(View.GONE);
        }

        holder.nMameLeft.setText(leftTeam.getName());
        holder.mNameRight.setText(rightTeam.getName());
        ImageLoader2.loadTeamLogo(context, holder.mLogoLeft, leftTeam.getLogo(),
                data.getBallType() == 1);
        ImageLoader2.loadTeamLogo(context, holder.mLogoRight, rightTeam.getLogo(),
                data.getBallType() == 2);

        // detailList and colorIdList grow in step, so index i pairs a text piece with its color
        // when the rich text is built.
        List<String> detailList = new ArrayList<>();
        List<Integer> colorIdList = new ArrayList<>();
        // The overtime part appears when either side has an after score or the after flag is 1, so
        // an after flag with both scores 0 still shows 0-0. The score reads home-away even when
        // ballType puts home on the right.
        if (data.getHomeTeam().getAfter_score() != 0
                || data.getAwayTeam().getAfter_score() != 0
                || data.getAfter() == 1) {
            detailList.add(context.getString(R.string.overtime_data));
            colorIdList.add(R.color.color_999999);

            detailList.add(String
                    .valueOf(data.getHomeTeam().getAfter_score()
                            + "-"
                            + data.getAwayTeam().getAfter_score())
            );
            colorIdList.add(R.color.color_009AFF);

            detailList.add(context.getString(R.string.right_brackets));
            colorIdList.add(R.color.color_999999);
        }

        // With after scores 1 and 0 and penalty scores 4 and 3, the lists hold six pieces: label,
        // 1-0, bracket, label, 4-3, bracket. The two scores use the blue color and the other
        // pieces grey.
        if (data.getHomeTeam().getPenalty_score() != 0
                || data.getAwayTeam().getPenalty_score() != 0) {
            detailList.add(context.getString(R.string.penalty_data));
            colorIdList.add(R.color.color_999999);

            detailList.add(
                    data.getHomeTeam().getPenalty_score()
                            + "-" + data.getAwayTeam().getPenalty_score());
            colorIdList.add(R.color.color_009AFF);

            detailList.add(context.getString(R.string.right_brackets));
            colorIdList.add(R.color.color_999999);
        }

        ArrayList<RichText> texts = new ArrayList<>();

        for (int i = 0; i < detailList.size(); i++) {
            RichText richText = new RichText();

            richText.setStr(detailList.get(i));
            richText.setTextColorId(colorIdList.get(i));
            texts.add(richText);
        }
        holder.mScoreDetail.setText(
                RichTextBuilder.INSTANCE.buildRichText(
                        texts,
                        context
                )
        );
    }

    private void bindNotStartedItem(int position, GameNormalViewHolder holder) {
        bindNormalItem(position, holder, false);
    }

    private void bindResultItem(int position, GameResultViewHolder holder) {
        Match data = getMatch(position);
        // Result rows put the same title format as match rows into mInfo.
        holder.mInfo.setText(
                context.getString(
                        R.string.format_match_item_title,
                        timeFormat.format(new Date(data.getMatchTime() * 1000L)),
                        data.getEventName(), data.getStage()
                )
        );

        // Same side rule as bindNormalItem: ballType 1 puts home on the left, and 2 puts it on the
        // right.
        Team leftTeam;
        if (data.getBallType() == 1) {
            leftTeam = data.getHomeTeam();
        } else {
            leftTeam = data.getAwayTeam();
        }
        Team rightTeam;
        if (data.getBallType() == 2) {
            rightTeam = data.getHomeTeam();
        } else {
            rightTeam = data.getAwayTeam();
        }

        holder.mNameLeft.setText(leftTeam.getName());
        holder.mNameRight.setText(rightTeam.getName());

        ImageLoader2.loadTeamLogo(context, holder.mLogoLeft, leftTeam.getLogo(),
                data.getBallType() == 1);
        ImageLoader2.loadTeamLogo(context, holder.mLogoRight, rightTeam.getLogo(),
                data.getBallType() == 2);

        // The losing side's score is greyed out; a draw keeps both dark
        holder.mScoreLeft.setTextColor(
                leftTeam.getScore() < rightTeam.getScore()
                        ? ContextCompat.getColor(context, R.color.color_999999)
                        : ContextCompat.getColor(context, R.color.color_111111)
        );
        // With scores 2 and 1 the right score turns grey and the left stays dark. With 1 and 1
        // both stay dark.
        holder.mScoreRight.setTextColor(
                rightTeam.getScore() < leftTeam.getScore()
                        ? ContextCompat.getColor(context, R.color.color_999999)
                        : ContextCompat.getColor(context, R.color.color_111111)
        );

        holder.mScoreLeft.setText(String.valueOf(leftTeam.getScore()));
        holder.mScoreRight.setText(String.valueOf(rightTeam.getScore()));

        StringBuilder stringBuilder = new StringBuilder();

        // Plain strings from data_after_score and data_penalty_score are used here instead of
        // colored pieces. A space follows the overtime part so that the penalty part reads after
        // it.
        if (data.getHomeTeam().getAfter_score() != 0
                || data.getAwayTeam().getAfter_score() != 0
                || data.getAfter() == 1) {
            stringBuilder.append(
                    context.getString(R.string.data_after_score,
                            data.getHomeTeam().getAfter_score(),
                            data.getAwayTeam().getAfter_score())
            );
            stringBuilder.append(" ");
        }

        if (data.getHomeTeam().getPenalty_score() != 0
                || data.getAwayTeam().getPenalty_score() != 0) {
            stringBuilder.append(
                    context.getString(R.string.data_penalty_score,
                            data.getHomeTeam().getPenalty_score(),
                            data.getAwayTeam().getPenalty_score())
            );
        }

        // The whole detail is one grey string, so its color is set directly rather than per piece.
        holder.mScoreDetail.setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.color_999999
                )
        );
        holder.mScoreDetail.setText(stringBuilder.toString());

        // A non-zero videoId offers highlights with the play icon. Otherwise the icon is cleared,
        // because a recycled row may still show it from an earlier entry.
        if (data.getVideoId() != 0) {
            Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_start_white);
            holder.mFinish.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mFinish.setText(R.string.news_highlights);
        } else {
            holder.mFinish.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.mFinish.setText(R.string.review_game);
        }
    }

    private void bindSportShowItem(int position, SportShowViewHolder holder) {
        Match data = getMatch(position);
        // Show rows take their logo, time, name and note from the P fields. PTimestamp goes into
        // format_show_item_title unconverted.
        ImageLoader2.loadLogo(context, holder.mLogo, data.getPLogo());
        holder.mTime.setText(
                context.getString(
                        R.string.format_show_item_title, data.getPTimestamp()
                )
        );

        holder.mName.setText(data.getPName());
        holder.mTopic.setText(data.getPNote());

        // A PDisplay of 0 shows the live label in grey with the waiting icon. Any other value
        // shows the video label in blue with the start icon.
        if (data.getPDisplay() == 0) {
            holder.mStatus.setText(context.getString(R.string.game_live));
            holder.mStatus.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.color_999999
                    )
            );
            Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_video_live_wait);
            holder.mStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.mStatus.setText(context.getString(R.string.video_live));
            holder.mStatus.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.color_009AFF
                    )
            );
            Drawable drawable =context.getResources().getDrawable(R.mipmap.ic_video_live_start);
            holder.mStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The padding is in pixels and applies to whichever icon was set above.
        holder.mStatus.setCompoundDrawablePadding(8);
    }

    private void bindTimeTitle(int position, TimeTitleViewHolder holder) {
        // Locale.ENGLISH fixes the month abbreviation whatever the device language, unlike
        // timeFormat, which follows the device locale. A new formatter is made on each call.
        DateFormat format = new SimpleDateFormat(
                "d MMM yyyy", Locale.ENGLISH
        );

        // The heading's time comes from buildListWithTitles: it is the time of the first entry of
        // its day, in seconds, converted to milliseconds here.
        Date date = new Date(getMatch(position).getMatchTime() * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String title;
        // Picks the today, tomorrow, yesterday or other label by comparing the calendar
        // day with the current one. Every label includes the weekday from
        // DateHelper.getWeek, which gets Calendar's DAY_OF_WEEK (1 is Sunday).
        if (DateHelper.isDayFromToday(calendar, 0)) {
            title = context.getString(
                    R.string.format_data_item_title_now,
                    DateHelper.getWeek(
                            context, calendar
                                    .get(Calendar.DAY_OF_WEEK)
                    ),
                    format.format(date)
            );
        } else {
            if (DateHelper.isDayFromToday(calendar, 1)) {
                title = context.getString(
                        R.string.format_data_item_title_tomorrow,
                        DateHelper.getWeek(
                                context, calendar
                                        .get(Calendar.DAY_OF_WEEK)
                        ),
                        format.format(date)
                );
            } else {
                if (DateHelper.isDayFromToday(calendar, -1)) {
                    title = context.getString(
                            R.string.format_data_item_title_yesterday,
                            DateHelper.getWeek(
                                    context, calendar
                                            .get(Calendar.DAY_OF_WEEK)
                            ),
                            format.format(date)
                    );
                } else {
                    title = context.getString(
                            R.string.format_data_item_title_other,
                            DateHelper.getWeek(
                                    context, calendar
                                            .get(Calendar.DAY_OF_WEEK)
                            ),
                            format.format(date)
                    );
                }
            }
        }
        holder.time.setText(title);
    }

    /**
     * Heading row. Its single field is filled by ButterKnife.bind through the matching ViewBinding
     * class.
     */
    class TimeTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_game_time)
        TextView time;


        TimeTitleViewHolder(View view) {
            super(view);
            // bind fills the @BindView fields and fails if the inflated layout lacks any of their
            // ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row for show entries, those with a non-zero PId, inflated from item_sport_show.
     */
    class SportShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_game_time)
        TextView mTime;
        @BindView(R.id.iv_item_game_logo)
        ImageView mLogo;
        @BindView(R.id.tv_item_game_name)
        TextView mName;
        @BindView(R.id.tv_item_game_topic)
        TextView mTopic;
        @BindView(R.id.tv_item_game_status)
        TextView mStatus;


        SportShowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row for entries with status 2, inflated from item_game_result and filled by bindResultItem.
     */
    class GameResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_game_result_info)
        TextView mInfo;
        @BindView(R.id.iv_item_game_result_left)
        ImageView mLogoLeft;
        @BindView(R.id.tv_item_game_result_left)
        TextView mNameLeft;
        @BindView(R.id.tv_item_game_result_score_left)
        TextView mScoreLeft;
        @BindView(R.id.iv_item_game_result_right)
        ImageView mLogoRight;
        @BindView(R.id.tv_item_game_result_right)
        TextView mNameRight;
        @BindView(R.id.tv_item_game_result_score_right)
        TextView mScoreRight;
        @BindView(R.id.tv_item_game_result_score_detail)
        TextView mScoreDetail;
        @BindView(R.id.tv_item_game_finish)
        TextView mFinish;

        GameResultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row shared by live and not-started entries, inflated from item_game. Its field names,
     * nMameLeft included, must match the ones its binding class assigns.
     */
    class GameNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_game_attention)
        TextView mAttention;
        @BindView(R.id.tv_item_game_title)
        TextView mTitle;
        @BindView(R.id.iv_item_game_left)
        ImageView mLogoLeft;
        @BindView(R.id.tv_item_game_name_left)
        TextView nMameLeft;
        @BindView(R.id.iv_item_game_right)
        ImageView mLogoRight;
        @BindView(R.id.tv_item_game_name_right)
        TextView mNameRight;
        @BindView(R.id.tv_item_game_time)
        TextView mTime;
        @BindView(R.id.tv_item_game_stage)
        TextView mStage;
        @BindView(R.id.tv_item_game_start)
        TextView mStartText;
        @BindView(R.id.tv_item_game_score_left)
        TextView mScoreLeft;
        @BindView(R.id.tv_item_game_score_right)
        TextView mScoreRight;
        @BindView(R.id.tv_item_game_score_detail)
        TextView mScoreDetail;

        GameNormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
