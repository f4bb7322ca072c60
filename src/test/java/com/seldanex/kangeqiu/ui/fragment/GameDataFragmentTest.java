/*
 * Drives the Data tab end to end under Robolectric. Each test starts the app through the splash
 * into MainActivity and selects the Data tab. It then reaches nested fragments through their
 * fragment-manager tags and the ViewPager adapters' fragment lists. Assertions compare one
 * flattened string of visible, non-empty TextViews joined with " | " in layout order, so each
 * expected string is a slice of that sequence. Loads that finish later are awaited by advancing
 * the main looper in small steps until the text appears. The UTC default zone keeps formatted
 * times such as 04/30 19:00 independent of the host machine's zone.
 */
package com.seldanex.kangeqiu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ph.freelive.R;
import com.renleria.base.adapter.BaseViewPagerAdapter;
import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.ui.activity.FootballMatchLibraryActivity;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.activity.MatchDetailActivity;
import com.seldanex.kangeqiu.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The Data tab from the program's start (splash, MainActivity, the Data tab): the ball-type switch
 * and league tabs, a league's pages and season picker, and the standings and rankings the back
 * end's stand-in computes from its results.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class GameDataFragmentTest extends TestProcess {
    /**
     * The zone is set before the fresh process is created, so everything formatted afterwards uses
     * UTC.
     */
    @Before
    public void freshProcessInUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        newProcess();
    }

    /** The tab opens on football with its leagues; the switch shows the basketball leagues. */
    @Test
    public void ballTypeSwitchShowsEachLeagueTabs() {
        GameDataFragment data = openDataTab();
        // The tab opens on the football pager, and its league titles are read from the pager's tab
        // strip.
        assertEquals("Premier League | Champions League", texts(pager(data, "football").getView().findViewById(R.id.stl_game_pager)));
        // Each ball type's pager is a child fragment tagged by its ball type; switching shows the
        // basketball one and hides the football one.
        data.getView().findViewById(R.id.tv_game_data_basketball).performClick();
        // run(300) gives the switch and its layout time to settle before the strips are read.
        run(300);
        assertEquals("NBA | CBA | Basketball World Cup", texts(pager(data, "basketball").getView().findViewById(R.id.stl_game_pager)));
        assertTrue(pager(data, "football").isHidden());

        // back closes a league's open season picker first, then leaves the tab for home
        GameDataContainerFragment nba = league(data, "basketball", 0);
        // Opening the NBA season picker leaves a popup window showing, and the first back press
        // must deal with it.
        nba.getView().findViewById(R.id.ll_data_time).performClick();
        MainActivity main = (MainActivity) data.getActivity();
        main.onBackPressed();
        // The popup is gone, but the bottom navigation still has the Data item selected, so that
        // press did not leave the tab.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(R.id.navigation_main_data, ((BottomNavigationView) main.findViewById(R.id.bnv_main)).getSelectedItemId());
        // With nothing open, the second press selects the home item.
        main.onBackPressed();
        assertEquals(R.id.navigation_main_home, ((BottomNavigationView) main.findViewById(R.id.bnv_main)).getSelectedItemId());
    }

    /** A league table with its zones, then an older season from the picker. */
    @Test
    public void leagueTableFollowsTheChosenSeason() {
        // The Premier League is tab 0 of the football pager, and its table is the child fragment
        // tagged "points".
        GameDataContainerFragment league = league(openDataTab(), "football", 0);
        View points = page(league, "points").getView();
        // Chelsea is row 6, so waiting for it means the rows asserted below have been bound.
        waitFor(points, "Chelsea");
        String table = texts(points);
        // Each row reads rank, team, played, wins/draws/losses, goals for/against and points. For
        // example, Liverpool's 2/1/0 gives 2×3+1 = 7 points. A zone label such as Champions League
        // follows the row where that zone begins.
        assertTrue(table, table.contains("1 | Liverpool | 3 | 2/1/0 | 7/1 | 7 | Champions League | 2 | Arsenal | 3 | 2/1/0 | 4/2 | 7 | 3 | Tottenham"));
        assertTrue(table, table.contains("| 5 | Europa League | 4 | Manchester City"));
        assertTrue(table, table.contains("6 | Chelsea | 3 | 0/0/3 | 2/7 | 0 | Relegation"));
        // The season label starts on 2023-2024, the first entry the picker lists.
        assertEquals("2023-2024", ((TextView) league.getView().findViewById(R.id.tv_data_football_time)).getText().toString());

        // Tapping the season row opens the picker as a popup, and run(100) lets it show before it
        // is read.
        league.getView().findViewById(R.id.ll_data_time).performClick();
        run(100);
        View window = latestPopup();
        ViewGroup years = window.findViewById(R.id.rv_data_date_chose);
        // Seasons are listed newest first.
        assertEquals("2023-2024 | 2022-2023", texts(years));
        // Child 1 is 2022-2023, and the table switches to that season after the confirm tap.
        years.getChildAt(1).performClick();
        window.findViewById(R.id.tv_data_date_chose_confirm).performClick();
        // In that season Manchester City leads with 2/0/0, which is 2×3 = 6 points.
        waitFor(points, "1 | Manchester City | 2 | 2/0/0 | 5/1 | 6");
        assertEquals("2022-2023", ((TextView) league.getView().findViewById(R.id.tv_data_football_time)).getText().toString());
    }

    /** A cup's group tables, then its knockout rounds: a two-legged tie's aggregate before its legs. */
    @Test
    public void cupStandingsShowGroupsAndKnockoutRounds() {
        // Tab 1 of the football pager is the Champions League, whose points page shows group
        // tables followed by knockout rounds.
        GameDataContainerFragment cup = league(openDataTab(), "football", 1);
        View points = page(cup, "points").getView();
        // The Final heading comes after the groups and the semi-finals, so its appearance means
        // the earlier sections are already laid out.
        waitFor(points, "Final");
        String shown = texts(points);
        assertTrue(shown, shown.startsWith("Group stage | Group A | 1 | Real Madrid | 2 | 1/1/0 | 3/1 | 4 | 2 | Bayern Munich"));
        assertTrue(shown, shown.contains("Group B | 1 | Inter | 2 | 1/1/0 | 3/2 | 4"));
        // A tie shows its aggregate first (5-3) and then each leg with its date and score. One leg
        // ended 2-2, so the other must have ended 3-1.
        assertTrue(shown, shown.contains("Semi-finals | Bayern Munich | 5-3 | Barcelona | 04/30 19:00 | Bayern Munich | 2-2 | Barcelona"));
        // This tie's header shows VS rather than an aggregate, even though the leg listed under it
        // ended 1-0.
        assertTrue(shown, shown.contains("Inter | VS | Real Madrid | 05/01 19:00 | Inter | 1-0 | Real Madrid"));
        // The final is a single unplayed match, shown as its date followed by the two teams with
        // VS between them.
        assertTrue(shown, shown.contains("Final | 06/01 19:00 | Bayern Munich | VS | Inter"));
    }

    /** The team ranking is the first sort key's; another key reorders it. */
    @Test
    public void teamRankingFollowsTheSortKey() {
        GameDataContainerFragment league = league(openDataTab(), "football", 0);
        // Segment 2 is the team ranking, whose page is tagged "team".
        selectSegment(league, 2);
        View teams = page(league, "team").getView();
        waitFor(teams, "Everton");
        // The header lists the sort keys and then the name of the chosen key. Each row reads rank,
        // team, a space-joined stat group and the ranked value, so Liverpool leads with 7 goals.
        assertTrue(texts(teams), texts(teams).contains("Goals | Goals conceded | Wins | Clean sheets | Goals | 1 | Liverpool | 2 1 0 1 | 7 | 2 | Tottenham"));
        RadioGroup keys = teams.findViewById(R.id.list_data_football_team_index);
        // The second key ranks by goals conceded, fewest first: Liverpool with 1, then Arsenal
        // with 2.
        keys.check(keys.getChildAt(1).getId());
        waitFor(teams, "Goals conceded | 1 | Liverpool | 2 1 0 1 | 1 | 2 | Arsenal | 2 1 0 2 | 2");
    }

    /** The player ranking by goals, then by assists, which leaves out those with none. */
    @Test
    public void playerRankingFollowsTheSortKey() {
        GameDataContainerFragment league = league(openDataTab(), "football", 0);
        // Segment 1 is the player ranking, whose page is tagged "player".
        selectSegment(league, 1);
        View players = page(league, "player").getView();
        waitFor(players, "Haaland");
        // Each row reads rank, name, stat line, club and the ranked value, so Haaland leads with 4
        // goals.
        assertTrue(texts(players), texts(players).contains("Goals | 1 | Erling Haaland | 4goals0assists1penalty | Manchester City | 4 | 2 | Mohamed Salah"));
        RadioGroup keys = players.findViewById(R.id.list_data_football_player_index);
        // Ranking by assists drops players with none, and Haaland's stat line above shows 0
        // assists.
        keys.check(keys.getChildAt(1).getId());
        waitFor(players, "Assists | 1 | Mohamed Salah");
        assertTrue(texts(players), !texts(players).contains("Haaland"));
    }

    /** NBA conferences, the CBA table and a cup's groups and final: the three answer shapes. */
    @Test
    public void basketballStandingsInTheirThreeShapes() {
        GameDataFragment data = openDataTab();
        data.getView().findViewById(R.id.tv_game_data_basketball).performClick();
        // run(300) gives the basketball pager time to show before its first league is selected.
        run(300);
        GameDataContainerFragment league = league(data, "basketball", 0);
        View nba = page(league, "points").getView();
        // The test waits for the western heading, which comes after the whole eastern table.
        waitFor(nba, "Western Conference");
        // while it loaded, the empty place showed the loading animation
        assertTrue(((ImageView) nba.findViewById(R.id.iv_rv_support)).getDrawable() instanceof AnimationDrawable);
        // Each row reads wins, losses, win percentage and games behind the leader. Boston at 2-1
        // is 66.7% and shows "-" as leader. Milwaukee at 1-1 is ((2-1)+(1-1))/2 = 0.5 behind.
        assertTrue(texts(nba), texts(nba).contains("Eastern Conference | 1 | Boston Celtics | 2 | 1 | 66.7% | - | 2 | Milwaukee Bucks | 1 | 1 | 50.0% | 0.5"));
        selectSegment(league, 1);
        // Player rows rank by points; the leader's value is 31.2.
        waitFor(page(league, "player").getView(), "Points | 1 | Giannis Antetokounmpo | 31P12R6A | Milwaukee Bucks | 31.2");
        selectSegment(league, 2);
        // Team rows show the record as wins and losses and rank by points per game.
        waitFor(page(league, "team").getView(), "Points per game | 1 | Golden State Warriors | 2W 0L | 121.0");
        // The CBA is basketball tab 1; its table has no conference split and no games-behind
        // column.
        View cba = page(league(data, "basketball", 1), "points").getView();
        waitFor(cba, "Guangdong");
        assertTrue(texts(cba), texts(cba).contains("1 | Guangdong | 2 | 1 | 66.7% | 2 | Beijing | 1 | 1 | 50.0% | 3 | Liaoning"));
        // Tab 2 is the cup, which shows group tables and then the final.
        View cup = page(league(data, "basketball", 2), "points").getView();
        waitFor(cup, "Final");
        assertTrue(texts(cup), texts(cup).contains("Group stage | Group A | 1 | USA | 2 | 0 | 4"));
        assertTrue(texts(cup), texts(cup).contains("Final | 09/10 12:40 | Germany | VS | USA"));
    }

    /** The library from the football page: hot leagues, the area tabs, a country's leagues; a league opens its detail. */
    @Test
    public void libraryOpensALeagueFromTheCountryTree() {
        // The library is built as a new activity from the intent that the football page's icon
        // started.
        Activity library = openLibrary(openDataTab());
        // The test waits for the area tab titles before reading the hot-league list.
        waitFor(library.findViewById(R.id.tabLayout), "Europe | International");
        assertEquals("Premier League | Champions League | La Liga", texts(library.findViewById(R.id.matchList)));
        ViewPager areas = library.findViewById(R.id.viewPager);
        // Europe is the first fragment of the area pager, and its country rows start collapsed.
        RecyclerView europe = ((BaseViewPagerAdapter) areas.getAdapter()).getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals("England | Spain", texts(europe));
        // Tapping England expands it and inserts its two leagues below it, which moves Spain from
        // index 1 to index 3.
        europe.getChildAt(0).performClick();
        run(300);
        assertEquals("England | Premier League | Championship | Spain", texts(europe));
        // Child 2 is the Championship. Clicking its name starts MatchDetailActivity with the
        // league id 40 in the "id" extra.
        europe.getChildAt(2).findViewById(R.id.secondNodeName).performClick();
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(40, detail.getIntExtra("id", 0));
        // a league with no data: empty standings, no rows, the empty states
        Activity championship = Robolectric.buildActivity(MatchDetailActivity.class, detail).setup().get();
        run(1000);
        assertEquals("Championship", texts(championship.findViewById(R.id.toolbar)));
        assertEquals(0, ((RecyclerView) championship.findViewById(R.id.rv_empty_support)).getAdapter().getItemCount());
        // Even with no rows, the season label still reads 2023-2024.
        assertEquals("2023-2024", ((TextView) championship.findViewById(R.id.tv_data_football_time)).getText().toString());
    }

    /** A hot league's detail: its table, an older season from the picker, then its players for that season. */
    @Test
    public void leagueDetailFollowsItsSeasonPicker() {
        Activity library = openLibrary(openDataTab());
        RecyclerView hot = library.findViewById(R.id.matchList);
        waitFor(hot, "Premier League");
        // The first hot league is the Premier League, and tapping it starts its detail activity.
        hot.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(MatchDetailActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        // The detail activity keeps its points and player pages in its own fragment manager, under
        // the same tags the league page uses.
        View points = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("points").getView();
        waitFor(points, "1 | Liverpool | 3 | 2/1/0 | 7/1 | 7");
        detail.findViewById(R.id.ll_data_time).performClick();
        run(100);
        View window = latestPopup();
        ((ViewGroup) window.findViewById(R.id.rv_data_date_chose)).getChildAt(1).performClick();
        window.findViewById(R.id.tv_data_date_chose_confirm).performClick();
        waitFor(points, "1 | Manchester City | 2 | 2/0/0 | 5/1 | 6");
        // Here the segment strip is the activity's tabLayout, passed directly to the ViewGroup
        // overload.
        selectSegment(detail.findViewById(R.id.tabLayout), 1);
        View players = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("player").getView();
        // The players page shows 2022-2023 data, because the season chosen above also applies to
        // it.
        waitFor(players, "2 | Gabriel Martinelli");
        assertEquals("2022-2023", ((TextView) detail.findViewById(R.id.tv_data_football_time)).getText().toString());
    }

    // ---- the program's start and its screens

    private GameDataFragment openDataTab() {
        // These permissions are granted before the splash is built, so starting the app does not
        // wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The loop polls up to 200 times at 100 ms each, 20 s of the app's clock, and stops once
        // the splash has started its next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // MainActivity is built from the splash's own intent, so it receives whatever extras the
        // splash set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(500);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.navigation_main_data);
        run(500);
        // The Data fragment is found by the tag that MainActivity gives it.
        return (GameDataFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_MAIN_DATA");
    }

    /** The library, as the football page's icon opens it. */
    private static Activity openLibrary(GameDataFragment data) {
        // The icon starts FootballMatchLibraryActivity; the shadow records that intent instead of
        // launching the activity.
        pager(data, "football").getView().findViewById(R.id.iv_football_match_library).performClick();
        Intent intent = shadowOf(data.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(FootballMatchLibraryActivity.class, intent).setup().get();
    }

    /**
     * Returns null for any tag other than "football" or "basketball".
     */
    static Fragment pager(GameDataFragment data, String ballType) {
        return data.getChildFragmentManager().findFragmentByTag(ballType);
    }

    /** The league page at this tab of the pager, chosen as a swipe would. */
    static GameDataContainerFragment league(GameDataFragment data, String ballType, int index) {
        ViewPager leagues = pager(data, ballType).getView().findViewById(R.id.vp_game_pager);
        // The adapter's fragment list is indexed in tab order, so index selects both the tab and
        // the returned fragment; run(300) lets the page change settle.
        leagues.setCurrentItem(index);
        run(300);
        return (GameDataContainerFragment) ((BaseViewPagerAdapter) leagues.getAdapter()).getFragments().get(index);
    }

    /**
     * Segments host their pages as child fragments tagged "points", "player" and "team".
     */
    static Fragment page(Fragment league, String name) {
        return league.getChildFragmentManager().findFragmentByTag(name);
    }

    /** Taps the segment (points, players, teams) at this position. */
    static void selectSegment(Fragment league, int position) {
        selectSegment(league.getView().findViewById(R.id.stl_data_football), position);
    }

    /**
     * The strip's first child holds one view per segment, and clicking one selects it the way a
     * tap would.
     */
    static void selectSegment(ViewGroup segments, int position) {
        ((ViewGroup) segments.getChildAt(0)).getChildAt(position).performClick();
        run(100);
    }

    /**
     * Only the most recent popup is returned, so callers read it right after opening the picker.
     */
    static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, so hidden pagers and collapsed
        // sections add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, which keeps blank cells from adding doubled separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, which gives the layout order the
        // expected strings follow.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the view shows the text, for at most 20 s of the app's clock. */
    static void waitFor(View view, String text) {
        // 400 steps of 50 ms gives the 20 s bound, and the loop ends as soon as the text is
        // present.
        for (int i = 0; i < 400 && !texts(view).contains(text); i++) {
            run(50);
        }
        // On a timeout, the failure message carries the whole flattened text.
        assertTrue(texts(view), texts(view).contains(text));
    }
}
