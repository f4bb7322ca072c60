/*
 * Inflates its layout into itself and keeps references to the quarter table, the leading-player
 * rows and the team statistics title. setData rebuilds the quarter table by adding a text cell per
 * period for the title row and for each side. setMvpData inflates one row per category, binds each
 * side's player and uses the parsed values to fill two bars. setLogo loads the four logo images,
 * and showTeamStats only reveals a title. The two data setters clear what they built before, so
 * they can be called again with new data. On empty input setData hides the table and setMvpData
 * hides its title.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.ph.freelive.R;

import java.util.List;

/**
 * Header of the basketball statistics list: the score of each quarter (overtimes after the
 * fourth) with the totals, the leading players of both sides per category, and the title of the
 * team statistics rows below it. The visiting side comes first, as in the rows.
 */
public class BasketballStatisticHeaderView extends LinearLayout {

  /**
   * Periods after this count are overtimes: index 4 is overtime 1, since 4 + 1 - 4 = 1.
   */
  private static final int QUARTERS = 4;

  private final Context context;
  private LinearLayout scoreView;
  private LinearLayout quarterTitle;
  private LinearLayout visitingScore;
  private LinearLayout homeScore;
  private TextView mvpTitle;
  private LinearLayout mvpContainer;
  private View teamStatisticTitle;

  public BasketballStatisticHeaderView(Context context) {
    this(context, null);
  }

  public BasketballStatisticHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setOrientation(VERTICAL);
    // Attaches the inflated children to this view, which must happen before the findViewById calls
    // below.
    LayoutInflater.from(context).inflate(R.layout.basketball_statistic_header_view, this);
    scoreView = findViewById(R.id.basketball_statistic_header_team_score_view);
    quarterTitle = findViewById(R.id.basketball_statistic_quarter_title);
    visitingScore = findViewById(R.id.basketball_statistic_quarter_visiting_score);
    homeScore = findViewById(R.id.basketball_statistic_quarter_home_score);
    mvpTitle = findViewById(R.id.basketball_statistic_mvp);
    mvpContainer = findViewById(R.id.basketball_statistic_mvp_container);
    teamStatisticTitle = findViewById(R.id.basketball_statistic_header_team_statistic);
  }

  /**
   * Team logos beside the quarter scores and the team statistics title.
   */
  public void setLogo(String homeLogo, String visitingLogo) {
    // Home logos use the home placeholder and visiting logos the away one, both beside the
    // quarters and over the team statistics.
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_quarter_home_logo), homeLogo, true);
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_quarter_visiting_logo), visitingLogo, false);
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_header_team_statistic_home_logo), homeLogo, true);
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_header_team_statistic_visiting_logo), visitingLogo, false);
  }

  /**
   * One column per period the sides have scores for, then the total. A side with fewer periods
   * than the other gets empty cells.
   */
  public void setData(BasketballStatistics.ScoreBean score) {
    // Cleared before the empty check, so a null score leaves no stale cells behind.
    quarterTitle.removeAllViews();
    visitingScore.removeAllViews();
    homeScore.removeAllViews();
    if (score == null || (isEmpty(score.getHome()) && isEmpty(score.getAway()))) {
      scoreView.setVisibility(GONE);
      return;
    }
    // For example, home [25, 30, 22, 28, 10] and away [27, 26, 24, 28] give 5 periods. The fifth
    // is titled overtime 1, the away cell there is empty, and the totals are 115 and 105.
    int periods = Math.max(size(score.getHome()), size(score.getAway()));
    for (int i = 0; i < periods; i++) {
      // Indexes 0 to 3 are titled quarter 1 to 4.
      String title = i < QUARTERS
          ? context.getString(R.string.basketball_statistic_quarter_n, i + 1)
          : context.getString(R.string.basketball_statistic_overtime_n, i + 1 - QUARTERS);
      quarterTitle.addView(cell(title, R.color.color_999999));
      visitingScore.addView(cell(periodScore(score.getAway(), i), R.color.color_111111));
      homeScore.addView(cell(periodScore(score.getHome(), i), R.color.color_111111));
    }
    quarterTitle.addView(cell(context.getString(R.string.basketball_statistic_quarter_total), R.color.color_999999));
    // Totals count null entries as 0 and use an accent colour that sets them apart from the period
    // scores.
    visitingScore.addView(cell(String.valueOf(total(score.getAway())), R.color.color_009AFF));
    homeScore.addView(cell(String.valueOf(total(score.getHome())), R.color.color_009AFF));
    // Shown again in case an earlier empty call hid the table.
    scoreView.setVisibility(VISIBLE);
  }

  /**
   * One row per category, each with the leading visiting and home player and bars that split the
   * two players' values between them.
   */
  public void setMvpData(List<BasketballStatistics.BpsbpBean> mvpData) {
    mvpContainer.removeAllViews();
    // The rows were already removed above, so only the title needs hiding.
    if (isEmpty(mvpData)) {
      mvpTitle.setVisibility(GONE);
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(context);
    for (BasketballStatistics.BpsbpBean bean : mvpData) {
      View item = inflater.inflate(R.layout.basketball_statistic_mvp_item, mvpContainer, false);
      ((TextView) item.findViewById(R.id.basketball_statistic_mvp_item_category)).setText(bean.getType());
      // Each side's value is its player's parsed score, or 0 with no player.
      int visitingValue = bindPlayer(item, bean.getAway(), false);
      int homeValue = bindPlayer(item, bean.getHome(), true);
      // Both bars share max = visiting + home. For example, 30 and 20 give max 50: the visiting
      // bar fills 30/50 with the lead drawable and the home bar 20/50 with the lag drawable. A tie
      // gives both the lead drawable; 0 and 0 give max 0 and empty bars.
      bindDiagram((ProgressBar) item.findViewById(R.id.basketball_statistic_mvp_item_visiting_player_score_diagram),
          visitingValue, visitingValue + homeValue, visitingValue >= homeValue
              ? R.drawable.progress_basketball_left_leads : R.drawable.progress_soccer_left_lags);
      bindDiagram((ProgressBar) item.findViewById(R.id.basketball_statistic_mvp_item_home_player_score_diagram),
          homeValue, visitingValue + homeValue, homeValue >= visitingValue
              ? R.drawable.progress_basketball_right_leads : R.drawable.progress_soccer_right_lags);
      mvpContainer.addView(item);
    }
    mvpTitle.setVisibility(VISIBLE);
  }

  /**
   * Shows the title over the team statistics rows.
   */
  public void showTeamStats() {
    teamStatisticTitle.setVisibility(VISIBLE);
  }

  /**
   * The home flag picks which half of the row is bound. A null player gets the default basketball
   * avatar and empty texts and counts as 0.
   */
  private int bindPlayer(View item, BasketballStatistics.BpsbpBean.MvpData player, boolean home) {
    ImageView avatar = item.findViewById(home ? R.id.basketball_statistic_mvp_item_home_player_avatar
        : R.id.basketball_statistic_mvp_item_visiting_player_avatar);
    TextView name = item.findViewById(home ? R.id.basketball_statistic_mvp_item_home_player_name
        : R.id.basketball_statistic_mvp_item_visiting_player_name);
    TextView number = item.findViewById(home ? R.id.basketball_statistic_mvp_item_home_player_num
        : R.id.basketball_statistic_mvp_item_visiting_player_num);
    TextView score = item.findViewById(home ? R.id.basketball_statistic_mvp_item_home_player_score
        : R.id.basketball_statistic_mvp_item_visiting_player_score);
    if (player == null) {
      avatar.setImageResource(R.mipmap.drawable_icon_basketball_default);
      name.setText(null);
      number.setText(null);
      score.setText(null);
      return 0;
    }
    Glide.with(context).load(player.getLogo())
        .apply(ImageLoader2.basketballAvatarOptions()).into(avatar);
    name.setText(player.getName_zh());
    // Prefixes the shirt number with "#", so 23 shows as "#23"; with no number the text stays
    // empty.
    number.setText(player.getShirt_number() == null ? null : "#" + player.getShirt_number());
    score.setText(player.getScore());
    return parse(player.getScore());
  }

  /**
   * The drawable is set before max and progress, so the new look shows the new values.
   */
  private void bindDiagram(ProgressBar bar, int value, int max, int drawable) {
    bar.setProgressDrawable(ContextCompat.getDrawable(context, drawable));
    bar.setMax(max);
    bar.setProgress(value);
  }

  private TextView cell(String text, int color) {
    TextView cell = new TextView(context);
    // Zero width with weight 1 makes every cell in a row take an equal share of the width.
    cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    cell.setGravity(Gravity.CENTER);
    // setPadding takes pixels: 6 at the top and bottom.
    cell.setPadding(0, 6, 0, 6);
    cell.setTextColor(ContextCompat.getColor(context, color));
    cell.setText(text);
    return cell;
  }

  private static String periodScore(List<Integer> scores, int period) {
    // An empty cell for a null list, a period past the list's end or a null entry.
    if (scores == null || period >= scores.size() || scores.get(period) == null) {
      return "";
    }
    return String.valueOf(scores.get(period));
  }

  private static int total(List<Integer> scores) {
    int total = 0;
    if (scores != null) {
      for (Integer score : scores) {
        total += score == null ? 0 : score;
      }
    }
    return total;
  }

  /**
   * Parses as a float and truncates, so "12.7" gives 12. Null or non-numeric text gives 0.
   */
  private static int parse(String value) {
    try {
      return value == null ? 0 : (int) Float.parseFloat(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static int size(List<?> list) {
    return list == null ? 0 : list.size();
  }

  private static boolean isEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }
}
