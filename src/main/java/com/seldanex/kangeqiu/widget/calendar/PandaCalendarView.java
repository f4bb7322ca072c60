/*
 * Shows a month-paged calendar in which a ViewPager holds one seven-column RecyclerView grid per
 * month, from minDate's month through maxDate's month, under previous, next and today buttons. The
 * layout is inflated in onFinishInflate. setupCalendar must come after it, because it reads the
 * dates from the listener, builds the pager adapter once and keeps the month title in step with
 * page changes. Each grid uses an adapter the listener supplies, or else a DayAdapter of leading
 * blank cells followed by day numbers. Taps on non-blank DayAdapter cells go back to the listener
 * as onDateSelected.
 */
package com.seldanex.kangeqiu.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldanex.kangeqiu.widget.CustomViewPager;
import com.seldanex.kangeqiu.widget.calendar.model.DayNumber;
import com.seldanex.kangeqiu.widget.calendar.model.YearMonth;
import com.seldanex.kangeqiu.widget.calendar.util.CalendarUtils;
import com.seldanex.kangeqiu.widget.calendar.util.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Panda自定义日历控件
 */
public class PandaCalendarView extends FrameLayout implements View.OnClickListener {

  private ImageButton previousMonthButton;
  private ImageButton nextMonthButton;
  //当前月
  private TextView currentMonthText;
  private TextView todayButton;

  private Context context;
  private CustomViewPager viewPager;
  private MonthPagerAdapter adapter;

  /**
   * Grid views cached by page position and reused when the pager instantiates that page again;
   * entries are never removed.
   */
  private SparseArray<RecyclerView> monthViews = new SparseArray<>();

  /**
   * Bounds of the page range, taken from the listener in setupCalendar; the pager adapter replaces
   * a null bound with the current time.
   */
  private Date minDate;
  private Date maxDate;

  private CalendarListener listener;

  public PandaCalendarView(Context context) {
    this(context, null, 0);
  }

  public PandaCalendarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PandaCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  private void scrollToPage(int position) {
    // Moves, with animation, only when position is a valid page; out-of-range values such as a
    // negative month offset are ignored.
    if (position >= 0 && position < adapter.getCount()) {
      viewPager.setCurrentItem(position, true);
    }
  }

  /**
   * 获取当前页的view对象
   */
  public View getCurrentView() {
    // Null until setupCalendar creates the adapter, and also until the pager has reported a
    // primary item.
    return adapter == null ? null : adapter.getPrimaryView();
  }

  /**
   * 设置监听并初始化月份分页
   */
  public void setupCalendar(CalendarListener listener) {
    // A null listener is replaced by a default that ignores month changes, toasts a picked date as
    // year-MM-dd and supplies a fixed date range.
    this.listener = listener != null ? listener : new CalendarListener<DayNumber>() {

      @Override
      public void goToToday() {
      }

      @Override
      public void onMonthSelected(YearMonth yearMonth) {
      }

      @Override
      public void onDateSelected(int year, int month, int day, DayNumber dayNumber) {
        // Pads to two digits, so month 3 and day 7 show as 03 and 07.
        String monthText = StringUtils2.leftPadWith(String.valueOf(month), 2, "0");
        String dayText = StringUtils2.leftPadWith(String.valueOf(day), 2, "0");

        Toast.makeText(context, String.format("%s-%s-%s", year, monthText, dayText), Toast.LENGTH_SHORT).show();
      }

      @Override
      public RecyclerView.Adapter getMonthAdapter(YearMonth month) {
        // Null makes instantiateItem fall back to a DayAdapter for every month.
        return null;
      }

      @Override
      public Date getMinDate() {
        return CalendarUtils.parseDate("2018-10-20", 4);
      }

      @Override
      public Date getMaxDate() {
        return CalendarUtils.parseDate("2030-01-01", 4);
      }
    };

    // Dates must be set before the adapter is built, because its constructor derives the first
    // page's year and month from them.
    minDate = this.listener.getMinDate();
    maxDate = this.listener.getMaxDate();

    // Adapter and page listener are created only on the first call; later calls replace the
    // listener and dates but keep the adapter and its start year and month.
    if (this.adapter == null) {
      this.adapter = new MonthPagerAdapter(context);
      this.viewPager.setAdapter(this.adapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override

      public void onPageSelected(int i) {
        currentMonthText.setText(adapter.getPageTitle(i));
        // Reads the field on each page change, so a listener set by a later setupCalendar call
        // receives the events.
        PandaCalendarView.this.listener.onMonthSelected(adapter.getMonthAt(i));
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
    }
    // The page listener only updates the title on later page changes, so the title for the current
    // page is set here directly.
    currentMonthText.setText(adapter.getPageTitle(viewPager.getCurrentItem()));
  }

  /**
   * 跳转到指定日期
   */
  public void scrollToDate(Date date) {
    // Page 0 is minDate's month, so the month offset from minDate to date serves as the page
    // index; scrollToPage drops it if it is out of range.
    scrollToPage(CalendarUtils.getMonthOffset(this.minDate, date));
  }

  /**
   * 按钮点击事件
   */
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Reports the click to the Sensors Data analytics SDK before handling it.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    switch (v.getId()) {
      case R.id.id_panda_custom_calendar_view_next_month: {
        // Unlike scrollToPage there is no range check here; ViewPager clamps the index, so next on
        // the last page stays on that page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        break;
      }
      case R.id.id_panda_custom_calendar_view_previous_month: {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        break;
      }
      case R.id.id_panda_custom_calendar_view_today: {
        // Only forwards to the listener; the view itself does not move the pager.
        listener.goToToday();
        break;
      }
    }
  }

  /**
   * 加载后
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Runs only when the view is inflated from XML, and setupCalendar and setBusy rely on the
    // children found here. With attachToRoot true, the returned view is this view, so the lookups
    // search its new children.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.layout_panda_custom_calendar_view, this, true);
    viewPager = (CustomViewPager) view
        .findViewById(R.id.id_layout_panda_custom_calendar_month_view_pager);
    nextMonthButton = (ImageButton) view
        .findViewById(R.id.id_panda_custom_calendar_view_next_month);
    currentMonthText = (TextView) view
        .findViewById(R.id.id_panda_custom_calendar_view_current_month);
    previousMonthButton = (ImageButton) view
        .findViewById(R.id.id_panda_custom_calendar_view_previous_month);
    todayButton = view.findViewById(R.id.id_panda_custom_calendar_view_today);

    previousMonthButton.setOnClickListener(this);
    nextMonthButton.setOnClickListener(this);
    todayButton.setOnClickListener(this);
  }

  /**
   * Passing true disables the three buttons and passes false to the pager's setCanScroll; passing
   * false restores all of them.
   */
  public void setBusy(boolean busy) {
    previousMonthButton.setEnabled(!busy);
    nextMonthButton.setEnabled(!busy);
    viewPager.setCanScroll(!busy);
    todayButton.setEnabled(!busy);
  }

  /**
   * 天数列表适配器
   */
  class DayAdapter extends BaseQuickAdapter<DayNumber, BaseViewHolder> {

    private YearMonth month;

    public DayAdapter(YearMonth yearMonth) {
      super(R.layout.layout_item_panda_calendar_day);
      month = yearMonth;
      // Add the blank items at the first part of grid
      // Add the day number
      GregorianCalendar cal = new GregorianCalendar(yearMonth.getYear(), yearMonth.getMonth() - 1,
          0);
      int numberOfDay = CalendarUtils.getDaysInMonth(yearMonth.getYear(), yearMonth.getMonth());
      // Day 0 is read leniently as the last day of the previous month. Its DAY_OF_WEEK (1 for
      // Sunday to 7 for Saturday) equals the number of blanks before day 1 in a Sunday-first grid,
      // and Saturday, meaning no blanks, becomes 0. For example, if the previous month ends on a
      // Tuesday (3), three blanks precede day 1, which falls under Wednesday.
      int dayOfWeekIndex = cal.get(Calendar.DAY_OF_WEEK);
      if (dayOfWeekIndex == 7) {
        dayOfWeekIndex = 0;
      }

      List<DayNumber> dayNumbers = new ArrayList<>();
      // Item count is blanks plus days, e.g. 3 + 30 gives 33, with day numbers counted from 1
      // after the blanks.
      for (int i = 0; i < dayOfWeekIndex + numberOfDay; i++) {
        dayNumbers.add(
            i < dayOfWeekIndex ? new DayNumber() : new DayNumber(i - dayOfWeekIndex + 1));
      }
      setList(dayNumbers);
    }

    public YearMonth getMonth() {
      return month;
    }

    @Override
    protected void convert(BaseViewHolder h, DayNumber dayNumber) {

      // A number of 0 marks a blank cell and is shown as empty text.
      int number = dayNumber.getNumber();

      h.setText(R.id.id_item_panda_calendar_day_day,
          number == 0 ? "" : Integer.toString(number)
      );
    }
  }

  class MonthPagerAdapter extends PagerAdapter {

    /**
     * Year and zero-based month of minDate, fixed when the adapter is built and used as page 0;
     * endMonth is maxDate's zero-based month.
     */
    private Integer startYear;
    private Integer startMonth;
    private Integer endMonth;

    private View currentView;

    public MonthPagerAdapter(Context context) {
      // Writes the outer view's context field; the adapter keeps no context of its own.
      PandaCalendarView.this.context = context;

      // A missing bound defaults to now, and the outer fields themselves are changed, so getCount
      // later sees the same values.
      if (maxDate == null) {
        maxDate = new Date();
      }

      if (minDate == null) {
        minDate = new Date();
      }

      endMonth = CalendarUtils.getMonth(maxDate) - 1;
      startYear = CalendarUtils.getYear(minDate);
      startMonth = CalendarUtils.getMonth(minDate) - 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      container.removeView((View) obj);
    }

    @Override
    public int getCount() {
      // Counts whole years from minDate's year to maxDate's year, then removes the months before
      // startMonth and after endMonth. For March of year Y to October of year Y+1, this gives 24 -
      // 2 - (12 - 9 - 1) = 20 pages.
      int count = (CalendarUtils.getYear(maxDate) - CalendarUtils.getYear(minDate) + 1) * 12;
      if (startMonth != -1) {
        count = count - startMonth;
      }
      if (endMonth != -1) {
        count = count - (12 - endMonth - 1);
      }
      return count;
    }

    public YearMonth getMonthAt(int position) {
      // Adds position months to the start month. With startMonth 2 (March) and position 11, year
      // is Y + 0 + 13/12 = Y+1 and month is 13 % 12 + 1 = 2, which is February of the next year.
      int year = position / 12 + startYear + (startMonth + position % 12) / 12;
      int month = (startMonth + position % 12) % 12 + 1;
      return new YearMonth(year, month);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Same month arithmetic as getMonthAt, formatted as year-MM; the case traced there gives
      // Y+1-02.
      int year = position / 12 + startYear + (startMonth + position % 12) / 12;
      int month = (startMonth + position % 12) % 12 + 1;
      String m = String.valueOf(month);
      String yearMonth = String.format("%s-%s", year,
          StringUtils2.leftPadWith(m, 2, "0"));
      return yearMonth;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Reuses the cached grid for this position, but requests and sets an adapter on every call.
      RecyclerView monthView = monthViews.get(position);
      if (monthView == null) {
        monthView = new RecyclerView(context);
        // Seven columns, one per weekday, so DayAdapter's leading blanks place day 1 under its
        // weekday.
        monthView.setLayoutManager(new GridLayoutManager(context, 7));
        int mode = View.OVER_SCROLL_NEVER;
        monthView.setOverScrollMode(mode);
        monthViews.put(position, monthView);
      }

      YearMonth yearMonth = getMonthAt(position);
      RecyclerView.Adapter adapter = listener.getMonthAdapter(yearMonth);

      if (adapter == null) {
        adapter = new DayAdapter(yearMonth);
      }

      // Only a DayAdapter gets the click hookup; an adapter from the listener must handle its own
      // clicks.
      if (adapter instanceof DayAdapter) {
        DayAdapter dayAdapter = (DayAdapter) adapter;
        dayAdapter.setOnItemClickListener(
            (adapter1, view, position1) ->
                onItemClick(dayAdapter, adapter1, view, position1));
      }

      monthView.setAdapter(adapter);
      container.addView(monthView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      return monthView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      // Remembers the page the pager treats as current; getCurrentView returns it.
      currentView = (View) object;
    }

    private void onItemClick(DayAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view,
        int position) {
      YearMonth month = adapter.getMonth();
      DayNumber dayNumber = (DayNumber) baseQuickAdapter.getItem(position);
      // Taps on blank cells are ignored.
      if (dayNumber.getNumber() == 0) {
        return;
      }

      // The month passed on is one-based, as getMonthAt builds it.
      listener
          .onDateSelected(month.getYear(), month.getMonth(), dayNumber.getNumber(), dayNumber);
    }

    public View getPrimaryView() {
      return currentView;
    }
  }

  /**
   * 从外面传进去的监听的接口
   */
  public interface CalendarListener<T> {

    /**
     * Called for the today button; moving the pager, for example through scrollToDate, is left to
     * the implementation.
     */
    void goToToday();

    void onMonthSelected(YearMonth yearMonth);

    /**
     * T is the tapped cell's item type; the built-in grid passes its DayNumber.
     */
    void onDateSelected(int year, int month, int day, T t);

    /**
     * Return null to use the built-in DayAdapter for that month.
     */
    RecyclerView.Adapter getMonthAdapter(YearMonth yearMonth);

    /**
     * Read on each setupCalendar call; page 0 is this date's month, and null is treated as now.
     */
    Date getMinDate();

    Date getMaxDate();
  }
}
