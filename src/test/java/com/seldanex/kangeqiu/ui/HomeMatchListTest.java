package com.seldanex.kangeqiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ph.freelive.R;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.adapter.FootballLotteryAdapter;
import com.seldanex.kangeqiu.adapter.GameListAdapter;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.ui.activity.FootballMatchLibraryActivity;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.SportShowPlayActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.ui.activity.MatchFilterActivity;
import com.seldanex.kangeqiu.ui.fragment.CalendarDialogFragment;
import com.seldanex.kangeqiu.ui.fragment.FootballLotteryDetailFragment;
import com.seldanex.kangeqiu.ui.fragment.FootballLotteryFragment;
import com.seldanex.kangeqiu.ui.fragment.GamePagerFragment;
import com.seldanex.kangeqiu.widget.calendar.PandaCalendarView;
import com.seldanex.kangeqiu.widget.calendar.adapter.CalendarDayAdapter;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.fragment.GameListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The Home tab's match lists, from the program's start. */
public class HomeMatchListTest extends MatchAppRun {

    /**
     * Returns the position of the first non-heading row whose mid or pId equals the id, or -1; the
     * refresh wait in the bell test relies on -1 while the row is absent.
     */
    private static int position(GameListAdapter adapter, int mid) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Match match = adapter.getMatch(i);
            if (!match.isTitle() && (match.getMid() == mid || match.getPId() == mid)) {
                return i;
            }
        }
        return -1;
    }

    private static String mids(GameListAdapter adapter) {
        StringBuilder mids = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Match match = adapter.getMatch(i);
            // A row with a non-zero pId is written by that pId, any other match by its mid, and a
            // heading as "day"; today's heading, match 1003, programme 501 and match 1004 thus
            // read "day 1003 501 1004".
            mids.append(match.isTitle() ? "day" : String.valueOf(match.getPId() != 0 ? match.getPId() : match.getMid())).append(' ');
        }
        return mids.toString().trim();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void dayGroupedListPagesBothWaysAndOpensRows() throws Exception {
        MainActivity main = start();
        GameListFragment page = fragment(main, GameListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_empty_support);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        // today's hot football from the start of the day, a page of four: the live match, the studio
        // programme, the later kick-off, then tomorrow's programme under its own day
        assertTrue(mids(adapter), mids(adapter).matches("day (1003 501|501 1003) 1004 day 502"));
        // the hot tag's ad banner (ad position 7) opens its page in the app
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ads_layout).getVisibility());
        // The banner click gets 300 ms of app clock so the page it starts exists before the intent
        // is read.
        page.getView().findViewById(R.id.iv_ad_img).performClick();
        run(300);
        Intent banner = started();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(api.url() + "/img?name=tonight-page", banner.getStringExtra("url"));

        // Keeps the text of row 0, today's heading, to compare once older days are loaded above
        // it.
        String today = texts(row(list, 0));
        // The call takes null; the test then waits for the list to begin with the day of match
        // 1001.
        page.W0(null);
        await(() -> mids(adapter).startsWith("day 1001"));
        assertTrue(mids(adapter), mids(adapter).startsWith("day 1001 day 1002 day"));
        // the rows in sight show what they now hold: today's heading, kept in place over its matches
        int todayRow = position(adapter, 1002) + 1;
        // The row after match 1002 is today's heading in "day 1001 day 1002 day ...", so that view
        // must show the same text row 0 showed before.
        assertEquals(today, texts(list.findViewHolderForAdapterPosition(todayRow).itemView));
        // back to today: its first match in play or to come (1003, row 4) comes up, rows above it in sight
        list.scrollToPosition(0);
        // Scrolling to the top first leaves the today button a list that must move back down to
        // today's rows.
        run(300);
        page.getView().findViewById(R.id.tv_today).performClick();
        run(300);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(rows.findFirstVisibleItemPosition() > 0 && rows.findLastVisibleItemPosition() >= 4);
        // This call also takes null; the test then waits for match 1007 to close the list.
        page.w0(null);
        await(() -> mids(adapter).endsWith("1007"));
        assertTrue(mids(adapter), mids(adapter).endsWith("day 502 day 1006 day 1007"));

        // a match opens the detail page, a programme on air its player, one not yet on air a notice
        row(list, position(adapter, 1003)).performClick();
        run(300);
        Intent intent = started();
        assertEquals(GameVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The Match handed over as the "data" extra is the clicked row's, identified by its mid.
        assertEquals(1003, ((Match) intent.getParcelableExtra("data")).getMid());
        row(list, position(adapter, 501)).performClick();
        run(300);
        intent = started();
        assertEquals(SportShowPlayActivity.class.getName(), intent.getComponent().getClassName());
        // Programme 502 is tomorrow's, so its click shows a toast and starts no activity.
        row(list, position(adapter, 502)).performClick();
        run(300);
        assertEquals(main.getString(R.string.show_has_not_started), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void tagTabsOfEachBallTypeAndTheLeagueLibrary() throws Exception {
        MainActivity main = start();
        // With no ball type chosen, the tabs hold both sports' tags; each sport button narrows
        // them to the shared tags plus that sport's own.
        assertEquals("All|Football|Basketball|Lottery|Premier League|Champions League|NBA|CBA|Basketball World Cup", tabs(fragment(main, GamePagerFragment.class)));
        main.findViewById(R.id.tv_home_football).performClick();
        run(1000);
        assertEquals("All|Football|Lottery|Premier League|Champions League", tabs(fragment(main, GamePagerFragment.class)));
        main.findViewById(R.id.tv_home_basketball).performClick();
        run(1000);
        assertEquals("All|Basketball|NBA|CBA|Basketball World Cup", tabs(fragment(main, GamePagerFragment.class)));
        // a tag without matches answers an empty list: the page says so
        ((ViewPager) fragment(main, GamePagerFragment.class).getView().findViewById(R.id.vp_game_pager)).setCurrentItem(4);
        // Tab 4 of the basketball list is Basketball World Cup.
        run(2000);
        View empty = fragment(main, GameListFragment.class).getView();
        assertEquals(main.getString(R.string.empty), ((TextView) empty.findViewById(R.id.tv_rv_support)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_rv_support).getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.navigation_main_data);
        // The Data tab is chosen through the bottom navigation, and its football button brings up
        // the league library icon.
        run(1000);
        main.findViewById(R.id.tv_game_data_football).performClick();
        run(1000);
        View library = fragment(main, GamePagerFragment.class).getView().findViewById(R.id.iv_football_match_library);
        assertEquals(View.VISIBLE, library.getVisibility());
        library.performClick();
        run(300);
        assertEquals(FootballMatchLibraryActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Joins the tab titles with "|" in tab order, the form the tag assertions compare.
     */
    private static String tabs(GamePagerFragment pager) {
        SlidingTabLayout tabs = pager.getView().findViewById(R.id.stl_game_pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(tabs.getTitleView(i).getText());
        }
        return titles.toString();
    }

    @Test
    public void bellAsksForLoginThenKeepsTheReminder() throws Exception {
        MainActivity main = start();
        GameListFragment page = fragment(main, GameListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_empty_support);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        // With no memberID saved, the bell opens the login screen.
        row(list, position(adapter, 1004)).findViewById(R.id.tv_item_game_attention).performClick();
        run(300);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // the app thinks it is signed in, the stand-in does not: its refusal is shown
        SPHelper.saveString(main, "memberID", "7");
        row(list, position(adapter, 1004)).findViewById(R.id.tv_item_game_attention).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Log in to follow matches", ShadowToast.getTextOfLatestToast());

        signIn("7");
        // The row is looked up again by match id before each click, so the bell is taken from the
        // row as it is now.
        TextView bell = row(list, position(adapter, 1004)).findViewById(R.id.tv_item_game_attention);
        bell.performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(main.getString(R.string.reminder_success), ShadowToast.getTextOfLatestToast());
        bell = row(list, position(adapter, 1004)).findViewById(R.id.tv_item_game_attention);
        assertEquals(main.getString(R.string.game_booked), bell.getText().toString());
        // the stand-in keeps it: a reload shows the match followed
        adapter.getMatch(position(adapter, 1004)).setCare(0);
        page.getView().findViewById(R.id.btn_refresh).performClick();
        // The position is checked first because it is -1 while the list reloads.
        await(() -> position(adapter, 1004) >= 0 && adapter.getMatch(position(adapter, 1004)).getCare() == 1);
        assertEquals(1, adapter.getMatch(position(adapter, 1004)).getCare());
        // A click on a match already followed cancels it, giving the third toast.
        row(list, position(adapter, 1004)).findViewById(R.id.tv_item_game_attention).performClick();
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(main.getString(R.string.successfully_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarCountsTheMonthAndPicksADay() throws Exception {
        MainActivity main = start();
        GameListFragment page = fragment(main, GameListFragment.class);
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_empty_support)).getAdapter();
        page.getView().findViewById(R.id.iv_game_list_calendar).performClick();
        // The calendar opens as a dialog fragment tagged CalendarFragment and shows the current
        // month's days.
        run(2000);
        CalendarDialogFragment dialog = (CalendarDialogFragment) main.getSupportFragmentManager().findFragmentByTag("CalendarFragment");
        RecyclerView month = (RecyclerView) ((PandaCalendarView) dialog.getView().findViewById(R.id.id_fragment_calendar_panda_calendar)).getCurrentView();
        CalendarDayAdapter days = (CalendarDayAdapter) month.getAdapter();
        // Waits until today's cell is found and has a count above zero before reading the count.
        await(() -> dayOf(days, LocalDate.now().getDayOfMonth()) >= 0 && days.getItem(dayOf(days, LocalDate.now().getDayOfMonth())).getCount() > 0);
        // today: the live match and the later kick-off (programmes are not counted)
        assertEquals(2, days.getItem(dayOf(days, LocalDate.now().getDayOfMonth())).getCount());

        // a day of this month next to today: the list starts at it
        LocalDate pick = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        // Yesterday is picked unless today is the 1st, in which case tomorrow is, so the day stays
        // in the month on show.
        row(month, dayOf(days, pick.getDayOfMonth())).performClick();
        // A list from yesterday begins with match 1002, and a list from tomorrow with programme
        // 502, matching the day groups in the first test.
        int first = pick.isBefore(LocalDate.now()) ? 1002 : 502;
        await(() -> mids(adapter).startsWith("day " + first));
        assertTrue(mids(adapter), mids(adapter).startsWith("day " + first));
        // Picking a day also closes the dialog.
        assertFalse(dialog.isAdded());
    }

    /**
     * Returns the position of the cell for a day of the month, or -1 while it is not there, which
     * the wait above relies on.
     */
    private static int dayOf(CalendarDayAdapter days, int day) {
        for (int i = 0; i < days.getItemCount(); i++) {
            if (days.getItem(i).getDay() == day) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void leagueFilterChoosesAndTheListReloads() throws Exception {
        MainActivity main = start();
        // the filter applies to the "all" tag
        ((ViewPager) fragment(main, GamePagerFragment.class).getView().findViewById(R.id.vp_game_pager)).setCurrentItem(0);
        // The page change gets 2000 ms so the All tag's list loads before it is read.
        run(2000);
        GameListFragment page = fragment(main, GameListFragment.class);
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_empty_support)).getAdapter();
        page.getView().findViewById(R.id.iv_game_list_filter).performClick();
        Activity filter = next(MatchFilterActivity.class, 2000);
        // The intent that opened the filter is kept, so its result can be handed back for that
        // same request.
        Intent asked = lastIntent;
        String shown = texts(filter.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Premier League") && shown.contains("Liga Primera") && shown.contains("Nordic League"));
        filter.findViewById(R.id.tv_no_choose_all).performClick();
        RecyclerView tags = filter.findViewById(R.id.rv_empty_support);
        // All leagues are cleared first, then row 7 alone is chosen, so the result carries that
        // one league's id, 41.
        row(tags, 7).performClick();
        filter.findViewById(R.id.ll_determine).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("41", result.getStringExtra("id"));

        // receiveResult hands main the filter's result for the intent it asked with; the reload
        // then lists match 1005 alone.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result);
        await(() -> mids(adapter).equals("day 1005"));
        assertEquals("day 1005", mids(adapter));
    }

    /**
     * Like mids, but every row that is not a heading is written by its mid.
     */
    private static String lotteryMids(FootballLotteryAdapter adapter) {
        StringBuilder mids = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Match match = adapter.getMatch(i);
            mids.append(match.isTitle() ? "day" : String.valueOf(match.getMid())).append(' ');
        }
        return mids.toString().trim();
    }

    @Test
    public void lotteryListByCategoryWithFilterOlderOpenAndRemind() throws Exception {
        MainActivity main = start();
        ((ViewPager) fragment(main, GamePagerFragment.class).getView().findViewById(R.id.vp_game_pager)).setCurrentItem(3);
        // Tab 3 of the full tag list is Lottery.
        run(2000);
        FootballLotteryDetailFragment page = fragment(main, FootballLotteryDetailFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_empty_support);
        FootballLotteryAdapter adapter = (FootballLotteryAdapter) list.getAdapter();
        // Waits for the lottery rows to load before they are compared.
        await(() -> adapter.getItemCount() > 0);
        // every lottery match from today on; the floating filter keeps the chosen league's, then the older ones come on pull
        assertEquals("day 1003 1004 day 1006", lotteryMids(adapter));
        page.getView().findViewById(R.id.iv_filter).performClick();
        Activity filter = next(MatchFilterActivity.class, 2000);
        Intent asked = lastIntent;
        filter.findViewById(R.id.tv_no_choose_all).performClick();
        // After clearing all leagues only row 2 is chosen, which leaves just match 1006.
        row(filter.findViewById(R.id.rv_empty_support), 2).performClick();
        filter.findViewById(R.id.ll_determine).performClick();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> lotteryMids(adapter).equals("day 1006"));
        assertEquals("day 1006", lotteryMids(adapter));
        // The refresh layout is passed as its library type; the test then waits for the older
        // match 1002 to lead a list that is still filtered.
        page.W0((com.scwang.smartrefresh.layout.a.j) page.getView().findViewById(R.id.srl_game_list));
        await(() -> lotteryMids(adapter).startsWith("day 1002"));
        assertEquals("day 1002 day 1006", lotteryMids(adapter));

        // the Beidan tab
        ((ViewPager) fragment(main, FootballLotteryFragment.class).getView().findViewById(R.id.vp_football_lottery)).setCurrentItem(2);
        // Page 2 of the inner lottery pager is the Beidan tab.
        run(2000);
        FootballLotteryDetailFragment beidan = fragment(main, FootballLotteryDetailFragment.class);
        FootballLotteryAdapter beidanRows = (FootballLotteryAdapter) ((RecyclerView) beidan.getView().findViewById(R.id.rv_empty_support)).getAdapter();
        await(() -> beidanRows.getItemCount() > 0);
        assertEquals("day 1003 day 1006", lotteryMids(beidanRows));

        RecyclerView beidanList = beidan.getView().findViewById(R.id.rv_empty_support);
        // Row 3 is match 1006 in "day 1003 day 1006"; nobody is signed in during this test, so its
        // follow icon opens the login screen.
        row(beidanList, 3).findViewById(R.id.iv_item_result_attention).performClick();
        run(300);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Row 1 is match 1003, and clicking it opens the match's detail page with that Match.
        row(beidanList, 1).performClick();
        run(300);
        Intent intent = started();
        assertEquals(GameVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, ((Match) intent.getParcelableExtra("data")).getMid());
    }
}
