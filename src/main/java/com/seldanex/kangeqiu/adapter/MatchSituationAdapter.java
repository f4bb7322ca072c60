/*
 * Feeds a RecyclerView that shows one match in either a football layout or a basketball layout,
 * chosen by setMatch through statsFirst. Football rows run: statistics header, statistics rows,
 * situation header, then situations from the last list entry back to the first. Basketball rows
 * start with an optional ad row, then show situations in the same reverse order with the
 * quarter-title entries that setSituations inserted, or a single empty row. getItemViewType,
 * getItemCount, getSituation and getStatistics must agree on this position arithmetic, and
 * onCreateViewHolder and onBindViewHolder dispatch on the same integer view types.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchStatistics;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 比赛情况  adapter
 */

public class MatchSituationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images and start screens when an ad is clicked.
     */
    private Context context;
    /**
     * Cached for the getDrawable calls in bindFootballStatistics.
     */
    private Resources resources;
    /**
     * In basketball mode this holds the rebuilt list with inserted title entries, not the list the
     * caller passed in.
     */
    private List<MatchSituation> situations;
    private List<MatchStatistics> statistics;
    private Match match;
    private Ad ad;
    /**
     * True when the match's ball type is 1, which selects the football layout with statistics and
     * situation headers and no ad row. Otherwise the basketball layout with the ad row and quarter
     * titles is used. It stays false until setMatch runs.
     */
    private boolean statsFirst;

    /**
     * Starts with empty lists so getItemCount can run before any setter. With statsFirst still
     * false, this yields one empty row.
     */
    public MatchSituationAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.situations = new LinkedList<>();
        this.statistics = new ArrayList<>();
    }

    /**
     * A null ad removes the leading row in basketball mode. In football mode getItemCount and
     * getItemViewType ignore ad.
     */
    public void setAd(Ad ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    /**
     * Must run before setSituations, because setSituations reads statsFirst to decide whether to
     * insert quarter titles. It must also run before any header or team row binds, since those
     * read the match's teams.
     */
    public void setMatch(Match match) {
        this.match = match;
        this.statsFirst = this.match.getBallType() == 1;
        notifyDataSetChanged();
    }

    /**
     * null is treated as an empty list. In basketball mode the input is copied into a new list
     * with a title entry appended after each run of equal section values. For [A(q1), B(q1),
     * C(q2)] the result is A, B, T(q1, copied from B), C, T(q2, copied from C). getSituation reads
     * this list backwards, so each title shows above its quarter. In football mode the list is
     * stored as given.
     */
    public void setSituations(List<MatchSituation> situations) {
        if (situations == null) situations = new LinkedList<>();
        List<MatchSituation> list = new LinkedList<>();
        // 篮球：按节插入标题
        if (!statsFirst) {
            for (int i = 0; i < situations.size(); i++) {
                // Each step adds the previous element, so index 0 is added at i = 1 and the last
                // element is added by the final-index branch below. A single-element input yields
                // that element plus one title.
                MatchSituation prev = i > 0 ? situations.get(i - 1) : null;
                MatchSituation next = situations.get(i);
                if (i > 0) list.add(prev);
                // The title takes its section, score and text from the last element of the quarter
                // it closes.
                if (prev != null && !next.section.equals(prev.section)) {
                    MatchSituation situation = new MatchSituation();
                    situation.isTitle = true;
                    situation.section = prev.section;
                    situation.score = prev.score;
                    situation.text = prev.text;
                    list.add(situation);
                }
                // Closes the final quarter, which no section change would otherwise close.
                if (i == situations.size() - 1) {
                    list.add(next);
                    MatchSituation situation = new MatchSituation();
                    situation.isTitle = true;
                    situation.section = next.section;
                    situation.score = next.score;
                    situation.text = next.text;
                    list.add(situation);
                }
            }
            situations = list;
        }
        this.situations = situations;
        notifyDataSetChanged();
    }

    /**
     * A non-null list is kept by reference and read directly by the row methods.
     */
    public void setStatistics(List<MatchStatistics> lists) {
        this.statistics = lists == null ? new ArrayList<>() : lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 5:
                return new StatisticsFootballViewHolder(inflater.inflate(R.layout.item_match_statistics, parent, false));
            case 4:
                return new StatisticsFootballTitleViewHolder(inflater.inflate(R.layout.item_match_statistics_title, parent, false));
            case 3:
                return new SituationFootballTitleViewHolder(inflater.inflate(R.layout.item_situation_hint, parent, false));
            case 2:
                return new SituationFootballViewHolder(inflater.inflate(R.layout.item_situation_foodball, parent, false));
            case 1:
                return new SituationBasketballViewHolder(inflater.inflate(R.layout.item_situation_basketball, parent, false));
            case 0:
                return new ADViewHolder(inflater.inflate(R.layout.layout_game_ad, parent, false));
            case 10:
                return new EmptyViewHolder(inflater.inflate(R.layout.layout_empty_support, parent, false));
            case 11:
                return new BasketballQuarterTitleViewHolder(inflater.inflate(R.layout.layout_situation_basketball_quarter_title, parent, false));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so the cast
        // below matches the holder onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
                bindBasketballQuarter((BasketballQuarterTitleViewHolder) holder, position);
                break;
            case 10:
                bindEmpty((EmptyViewHolder) holder);
                break;
            case 5:
                bindFootballStatistics((StatisticsFootballViewHolder) holder, position);
                break;
            case 4:
                bindStatisticsTitle((StatisticsFootballTitleViewHolder) holder);
                break;
            case 3:
                bindFootballTitle((SituationFootballTitleViewHolder) holder);
                break;
            case 2:
                bindFootballSituation((SituationFootballViewHolder) holder, position);
                break;
            case 1:
                bindBasketballSituation((SituationBasketballViewHolder) holder, position);
                break;
            case 0:
                bindAd((ADViewHolder) holder);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (statsFirst) {
            if (statistics.size() > 0) {
                if (position == 0) {
                    return 4;
                } else if (position < statistics.size() + 1) {
                    return 5;
                } else if (position == statistics.size() + 1) {
                    return 3;
                } else {
                    return 2;
                }
            } else if (position == 0) {
                return 3;
            } else {
                return 2;
            }
        } else {
            if (ad != null && position == 0)
                return 0;
            // With an ad and no situations getItemCount is 2, so position 1 lands here as the
            // empty row.
            if (situations == null || situations.size() == 0) return 10;
            if (getSituation(position) != null && getSituation(position).isTitle) return 11;
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (statsFirst) {
            int statistics = this.statistics.size();
            int situation = this.situations.size();
            if (statistics > 0) {
                count += statistics + 1;
            }
            if (situation > 0) {
                count += situation + 1;
            }
        } else {
            count = situations.size() > 0 ? situations.size() : 0;
            if (count == 0) count++;
        }
        // Only the quarter-title layout has an ad row.
        if (ad != null && !statsFirst) {
            count++;
        }
        return count;
    }

    /**
     * Turns an adapter position into a situation index counted from the end of the list, so the
     * last entry shows first. Football with 3 statistics and 4 situations: position 5 gives 4 - (5
     * - 3 - 1) = 3, the last entry, and position 8 gives 0. The header at position 4 gives index 4
     * and returns null.
     */
    public MatchSituation getSituation(int position) {
        MatchSituation situation = null;
        if (position < 0) return null;
        if (statsFirst) {
            if (statistics.size() > 0) {
                position = situations.size() - (position - statistics.size() - 1);
                if (position < situations.size()) {
                    situation = situations.get(position);
                } else {
                    return null;
                }
            } else {
                position = situations.size() - position;
                if (position < situations.size()) {
                    situation = situations.get(position);
                } else {
                    return null;
                }
            }
        } else {
            // The ad takes position 0, so the offset shifts by one when an ad exists. With an ad,
            // position 0 gives index size and returns null for the ad row, and position 1 gives
            // size - 1.
            position = ad != null ? situations.size() - position : situations.size() - 1 - position;
            if (position >= situations.size() || position < 0) {
                return null;
            }
            situation = situations.get(position);
        }
        return situation;
    }


    /**
     * Position p reads entry p - 1, so position 1 is the first statistic. Positions above size
     * return null.
     */
    public MatchStatistics getStatistics(int position) {
        MatchStatistics situation = null;
        if (position < 0) return null;
        if (position > statistics.size()) {
            return null;
        } else {
            situation = statistics.get(position - 1);
        }
        return situation;
    }

    private void bindEmpty(EmptyViewHolder holder) {
        holder.textEmpty.setText(context.getString(R.string.empty));
    }


    /**
     * 广告
     */
    private void bindAd(ADViewHolder holder) {
        // Both branches set visibility because holders are recycled. The listener reads the
        // adapter's current ad at click time, not the one bound here.
        if (ad != null) {
            holder.mAdView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(context, holder.mAdImg,
                    ad.img);
            holder.mAdImg.setOnClickListener(v -> onAdClick(v));
        } else {
            holder.mAdView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onAdClick(View v) {
        // Reports the click to the analytics SDK first, then to the ad SDK data object if one is
        // present, then opens the destination by target. Target 0 opens url in WebViewActivity, 2
        // shows a popup of pop_img centered on the clicked view, and any other value hands url to
        // DeviceHelper.startToWebView.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        CustomAdData customAdData = ad.customAdData;
        if (customAdData != null)
            customAdData.adClick(context);
        if (ad.target == 0) {
            WebViewActivity.start(context, ad.url);
        } else if (ad.target == 2) {
            new AdPopupWindow.Builder(context)
                    .setSaveText("保存到相册")
                    .setImageUrl(ad.pop_img)
                    .build()
                    .showCenter(v);
        } else {
            DeviceHelper.startToWebView(context, ad.url);
        }
    }


    /**
     * 足球头部
     */
    private void bindFootballTitle(SituationFootballTitleViewHolder holder) {
        // Only reached in football mode, where setMatch has already set match.
        holder.home.setText(match.getHomeTeam().getName());
        holder.visit.setText(match.getAwayTeam().getName());
    }

    /**
     * 足球请情况
     */
    private void bindFootballSituation(SituationFootballViewHolder holder, int position) {
        // Picks an icon from the event type code: codes 10 to 13, 26 and 27 share one icon, and
        // unlisted codes fall back to the message icon. Side 0 then gets a grey bubble with no
        // sign, side 1 the home sign, and any other side the visit sign.
        MatchSituation situation = getSituation(position);
        if (situation == null) return;
        switch (situation.type) {
            case 1:
                holder.logo.setImageResource(R.mipmap.ic_list_goal);
                break;
            case 2:
                holder.logo.setImageResource(R.mipmap.ic_list_angel);
                break;
            case 8:
                holder.logo.setImageResource(R.mipmap.ic_list_point);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                holder.logo.setImageResource(R.mipmap.ic_list_bling);
                break;
            case 17:
                holder.logo.setImageResource(R.mipmap.ic_list_sball);
                break;
            case 26:
            case 27:
                holder.logo.setImageResource(R.mipmap.ic_list_bling);
                break;
            case 3:
                holder.logo.setImageResource(R.mipmap.ic_list_yelca);
                break;
            case 4:
                holder.logo.setImageResource(R.mipmap.ic_list_relca);
                break;
            case 15:
                holder.logo.setImageResource(R.mipmap.ic_list_yrlca);
                break;
            case 9:
                holder.logo.setImageResource(R.mipmap.ic_list_change);
                break;
            default:
                holder.logo.setImageResource(R.mipmap.ic_list_message);
                break;
        }
        // Both branches set the background and the sign visibility, so a recycled holder keeps
        // nothing from its previous row.
        if (situation.position == 0) {
            holder.content.setBackgroundResource(R.drawable.img_message_bggrey);
            holder.sign.setVisibility(View.GONE);
        } else {
            holder.content.setBackgroundResource(R.drawable.img_message_bgwhi);
            holder.sign.setVisibility(View.VISIBLE);
            if (situation.position == 1) {
                holder.sign.setImageResource(R.drawable.shape_sign_situation_home);
            } else {
                holder.sign.setImageResource(R.drawable.shape_sign_situation_visit);
            }
        }
        holder.content.setText(situation.text);
    }


    /**
     * 足球技术统计头部
     */
    private void bindStatisticsTitle(StatisticsFootballTitleViewHolder holder) {
        ImageLoader2.loadTeamLogo(context, holder.mLeftLogo, match.getHomeTeam().getLogo(), true);
        ImageLoader2.loadTeamLogo(context, holder.mRightLogo, match.getAwayTeam().getLogo(), false);
    }


    /**
     * 足球技术统计
     */
    private void bindFootballStatistics(StatisticsFootballViewHolder holder, int position) {
        // Statistics rows start at 1, after the header, the same base that getStatistics takes.
        MatchStatistics statistics = getStatistics(position);
        if (statistics == null) return;
        // Both bars use left + right as their max, so each shows its share of the total. Home 6
        // and away 4 give 6/10 with the left lead drawable and 4/10 with the right lag drawable. A
        // tie uses both lead drawables, since both comparisons use >=.
        int left = statistics.home;
        int right = statistics.away;
        holder.mLeftValue.setText(String.valueOf(left));
        holder.mRightValue.setText(String.valueOf(right));
        holder.mType.setText(statistics.type);
        int sum = left + right;
        int leftId = left >= right ? R.drawable.progress_soccer_left_leads : R.drawable.progress_soccer_left_lags;
        int rightId = right >= left ? R.drawable.progress_soccer_right_leads : R.drawable.progress_soccer_right_lags;
        Drawable leftDrawable = resources.getDrawable(leftId);
        holder.mLeftProgress.setProgressDrawable(leftDrawable);
        Drawable rightDrawable = resources.getDrawable(rightId);
        holder.mRightProgress.setProgressDrawable(rightDrawable);
        holder.mLeftProgress.setMax(sum);
        holder.mLeftProgress.setProgress(left);
        holder.mRightProgress.setMax(sum);
        holder.mRightProgress.setProgress(right);
    }

    /**
     * 篮球请情况
     */
    private void bindBasketballSituation(SituationBasketballViewHolder holder, int position) {
        // position is the adapter position, so position - 1 is the row shown just above, which
        // holds the next entry in list order.
        MatchSituation situation = getSituation(position);
        if (situation == null) return;
        // Each row compares itself with the row above. A null one, such as the ad row, or a
        // different team shows dot, logo, team and score, while the same team hides them, so a run
        // from one team shares one header. The team check runs after the section check, so it
        // decides the final state.
        if (position != 0) {
            if (position > 0) {
                MatchSituation prev = getSituation(position - 1);
                if (prev == null || !situation.section.equals(prev.section)) {
                    holder.dot.setVisibility(View.VISIBLE);
                    holder.logo.setVisibility(View.VISIBLE);
                    holder.team.setVisibility(View.VISIBLE);
                    holder.score.setVisibility(View.VISIBLE);
                }
                if (prev == null || situation.team != prev.team) {
                    holder.dot.setVisibility(View.VISIBLE);
                    holder.logo.setVisibility(View.VISIBLE);
                    holder.team.setVisibility(View.VISIBLE);
                    holder.score.setVisibility(View.VISIBLE);
                } else {
                    holder.dot.setVisibility(View.GONE);
                    holder.logo.setVisibility(View.GONE);
                    holder.team.setVisibility(View.GONE);
                    holder.score.setVisibility(View.GONE);
                }
            }
        } else {
            holder.dot.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.VISIBLE);
            holder.team.setVisibility(View.VISIBLE);
            holder.score.setVisibility(View.VISIBLE);
        }

        // Team 1 uses the home team and 2 the away team. Team 0 uses the app icon cropped to a
        // circle and the base module's app name.
        switch (situation.team) {
            case 1:
                ImageLoader2.loadTeamLogo(context, holder.logo, match.getHomeTeam().getLogo(), true);
                holder.team.setText(match.getHomeTeam().getName());
                break;
            case 2:
                ImageLoader2.loadTeamLogo(context, holder.logo, match.getAwayTeam().getLogo(), false);
                holder.team.setText(match.getAwayTeam().getName());
                break;
            case 0:
                Glide.with(context)
                        .load(R.mipmap.ic_msg_kq)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.logo);
                holder.team.setText(context.getString(com.renleria.base.R.string.app_name));
                break;
        }
        holder.score.setText(situation.score);
        holder.time.setText(situation.time);
        holder.content.setText(situation.text);
    }


    /**
     * 篮球请情况 节 分割线
     */
    private void bindBasketballQuarter(BasketballQuarterTitleViewHolder holder, int position) {
        // Shows the quarter label together with the score that setSituations copied from the last
        // event of that quarter.
        MatchSituation situation = getSituation(position);
        if (situation == null) return;
        holder.quarterScore.setText(situation.section + " " + situation.score);
    }


    /*************************************
     *                 holder       *
     *************************************/

    public class ADViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_ad_root)
        View mAdView;

        @BindView(R.id.iv_ad_img)
        ImageView mAdImg;

        @BindView(R.id.layout_battle_info)
        View mBattleInfoLayout;
        @BindView(R.id.tv_game_title)
        TextView mTitle;
        @BindView(R.id.tv_score_left)
        TextView mScoreLeft;
        @BindView(R.id.tv_score_right)
        TextView mScoreRight;
        @BindView(R.id.iv_logo_left)
        ImageView mLeftLogo;
        @BindView(R.id.tv_name_left)
        TextView mLeftName;
        @BindView(R.id.iv_logo_right)
        ImageView mRightLogo;
        @BindView(R.id.tv_name_right)
        TextView mRightName;
        @BindView(R.id.tv_game_status)
        TextView mStatusInfo;
        @BindView(R.id.tv_score_detail)
        TextView mScoreDetail;


        /**
         * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class. The
         * fields stay package-private so that class can assign and clear them.
         */
        public ADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rv_support)
        ImageView imgEmpty;
        @BindView(R.id.tv_rv_support)
        TextView textEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 篮球请情况 节 分割线列表
     */
    public class BasketballQuarterTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_situation_quarter)
        TextView quarterScore;

        public BasketballQuarterTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 篮球情况列表
     */
    public class SituationBasketballViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_item_situation_dot)
        View dot;
        @BindView(R.id.iv_item_situation_logo)
        ImageView logo;
        @BindView(R.id.tv_item_situation_team)
        TextView team;
        @BindView(R.id.tv_item_situation_score)
        TextView score;
        @BindView(R.id.tv_item_situation_time)
        TextView time;
        @BindView(R.id.tv_item_situation_content)
        TextView content;

        public SituationBasketballViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 足球请情况标题列表
     */
    public class SituationFootballTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_situation_hint_home)
        TextView home;
        @BindView(R.id.tv_situation_hint_visit)
        TextView visit;

        public SituationFootballTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 足球请情况列表
     */
    public class SituationFootballViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_situation_logo)
        ImageView logo;
        @BindView(R.id.iv_item_situation_sign)
        ImageView sign;
        @BindView(R.id.tv_item_situation_content)
        TextView content;

        public SituationFootballViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 足球技术统计头部
     */
    public class StatisticsFootballTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.match_statistics_title_left_logo)
        ImageView mLeftLogo;

        @BindView(R.id.match_statistics_title_right_logo)
        ImageView mRightLogo;

        public StatisticsFootballTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 足球技术统计 item
     */
    public class StatisticsFootballViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_match_statistics_left_value)
        TextView mLeftValue;

        @BindView(R.id.item_match_statistics_left_progress)
        ProgressBar mLeftProgress;

        @BindView(R.id.item_match_statistics_type)
        TextView mType;

        @BindView(R.id.item_match_statistics_right_progress)
        ProgressBar mRightProgress;

        @BindView(R.id.item_match_statistics_right_value)
        TextView mRightValue;

        public StatisticsFootballViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
