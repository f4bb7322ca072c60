/*
 * Footer for a basketball statistics screen that shows player stat tables for the visiting and
 * home teams, each under a horizontally scrolling header of category names. init inflates the
 * layout into this view, binds the views, reads the category names from a string array and sets up
 * the header and player lists. Each player adapter reports a horizontal offset through its scroll
 * listener, and that offset is mirrored onto the same team's header scroller, so the headers stay
 * aligned with the rows. Callers supply stats through setData and team names and logos through
 * setLogoName.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.widget.horizontalscrollrecycleview.CustomHorizontalScrollView;
import com.seldanex.kangeqiu.widget.horizontalscrollrecycleview.PlayerStatisticAdapter;
import com.seldanex.kangeqiu.widget.horizontalscrollrecycleview.TopTabAdapter;
import com.ph.freelive.R;

import java.util.Arrays;
import java.util.List;

public class BasketballStatisticFooterView extends LinearLayout {

  @BindView(R.id.basketball_statistic_footer_view_player_statistic_category_scroller_visiting)
  CustomHorizontalScrollView mStatisticCategoryScrollerVisiting;
  @BindView(R.id.basketball_statistic_footer_view_player_statistic_category_scroller_home)
  CustomHorizontalScrollView mStatisticCategoryScrollerHome;
  @BindView(R.id.basketball_statistic_footer_view_player_statistic_category_visiting)
  RecyclerView mStatisticCategoryVisiting;
  @BindView(R.id.basketball_statistic_footer_view_player_statistic_category_home)
  RecyclerView mStatisticCategoryHome;
  @BindView(R.id.basketball_statistic_footer_view_player_statistics_visiting)
  RecyclerView mPlayerStatisticsVisiting;
  @BindView(R.id.basketball_statistic_footer_view_player_statistics_home)
  RecyclerView mPlayerStatisticsHome;
  @BindView(R.id.basketball_statistic_footer_view_visiting_tab)
  LinearLayout mVisitingTab;
  @BindView(R.id.basketball_statistic_footer_view_container)
  LinearLayout mRoot;

  /**
   * Loaded once in init through Arrays.asList, which gives a fixed-size list backed by the
   * resource array.
   */
  private List<String> categories;
  private TopTabAdapter categoryAdapter;
  private PlayerStatisticAdapter visitingAdapter;
  private PlayerStatisticAdapter homeAdapter;
  private LayoutInflater inflater;
  private Context context;
  private BasketballStatistics.BpsBean statistics;

  public BasketballStatisticFooterView(Context context) {
    super(context);
    init(context);
  }

  public BasketballStatisticFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BasketballStatisticFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    // With this view passed as root, the layout is attached to this LinearLayout and inflate
    // returns this view, so the bindings resolve inside it.
    View v = inflater.inflate(R.layout.basketball_statistic_footer_view, this);
    ButterKnife.bind(this, v);
    mVisitingTab.setEnabled(false);
    categories = Arrays.asList(this.context.getResources().getStringArray(R.array.basketball_player_statistic_categories));
    setupRecyclerViews();
  }

  private void setupRecyclerViews() {
    LinearLayoutManager visitingCategoryManager = new LinearLayoutManager(context);
    visitingCategoryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mStatisticCategoryVisiting.setLayoutManager(visitingCategoryManager);
    categoryAdapter = new TopTabAdapter(context);
    mStatisticCategoryVisiting.setAdapter(categoryAdapter);
    mPlayerStatisticsVisiting.setLayoutManager(new LinearLayoutManager(context));
    mPlayerStatisticsVisiting.setHasFixedSize(true);
    visitingAdapter = new PlayerStatisticAdapter(context);
    mPlayerStatisticsVisiting.setAdapter(visitingAdapter);
    visitingAdapter.setScrollListener(this::scrollVisitingCategory);

    LinearLayoutManager homeCategoryManager = new LinearLayoutManager(context);
    homeCategoryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mStatisticCategoryHome.setLayoutManager(homeCategoryManager);
    // This reuses the visiting header's adapter instance, so the single setTabs call in setData
    // fills both headers.
    mStatisticCategoryHome.setAdapter(categoryAdapter);

    mPlayerStatisticsHome.setLayoutManager(new LinearLayoutManager(context));
    mPlayerStatisticsHome.setHasFixedSize(true);
    homeAdapter = new PlayerStatisticAdapter(context);
    mPlayerStatisticsHome.setAdapter(homeAdapter);
    homeAdapter.setScrollListener(this::scrollHomeCategory);
  }

  /**
   * scrollTo sets an absolute position: rows reported at x=120 put the header at 120 whatever its
   * previous offset, and the vertical offset stays 0.
   */
  private void scrollVisitingCategory(int x) {
    if (mStatisticCategoryScrollerVisiting != null) {
      mStatisticCategoryScrollerVisiting.scrollTo(x, 0);
    }
  }

  private void scrollHomeCategory(int x) {
    if (mStatisticCategoryScrollerHome != null) {
      mStatisticCategoryScrollerHome.scrollTo(x, 0);
    }
  }

  /**
   * Visibility is only switched on here and never back off, so a later call without away data
   * leaves the footer showing. statistics must be non-null, since getAway and getHome are read
   * below without a check.
   */
  public void setData(BasketballStatistics.BpsBean statistics) {
    this.statistics = statistics;

    if (statistics != null && statistics.getAway() != null) {
      mRoot.setVisibility(View.VISIBLE);
    }
    // The tabs are reset from the same category list on every call.
    categoryAdapter.setTabs(categories);
    visitingAdapter.setItems(this.statistics.getAway());
    homeAdapter.setItems(this.statistics.getHome());
  }

  /**
   * The logo and name views are looked up by id on each call rather than bound; loadLogo gets true
   * for the home logo and false for the visiting one.
   */
  public void setLogoName(String homeName, String homeLogoUrl, String visitingName, String visitingLogoUrl) {
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_footer_view_visiting_logo), visitingLogoUrl, false);
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.basketball_statistic_footer_view_home_logo), homeLogoUrl, true);
    ((TextView) findViewById(R.id.basketball_statistic_footer_view_home_name)).setText(homeName);
    ((TextView) findViewById(R.id.basketball_statistic_footer_view_visiting_name)).setText(visitingName);
  }
}
