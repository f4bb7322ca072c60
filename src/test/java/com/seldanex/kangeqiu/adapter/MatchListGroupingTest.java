/*
 * Feeds GameListAdapter three matches over two days and checks that it puts a heading row before
 * the first match of each day and maps each match status to a row kind. It then checks that
 * matches appended later are grouped the same way.
 */
package com.seldanex.kangeqiu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.seldanex.kangeqiu.bean.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The match list puts a heading before the first match of each day, and picks each row's kind. */
@RunWith(RobolectricTestRunner.class)
public class MatchListGroupingTest {

    private static Match match(long seconds, int status) {
        // Gson builds a Match from just its kick-off time in seconds and its status, leaving every
        // other field at its default.
        return new Gson().fromJson("{\"matchTime\":" + seconds + ",\"status\":" + status + "}", Match.class);
    }

    private static long noon(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's fields, so the timestamp depends only on the day set,
        // and noon(d) + 3600 stays on the same day as noon(d).
        calendar.clear();
        calendar.set(2024, Calendar.MAY, day, 12, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void oneHeadingPerDay() {
        List<Match> matches = Arrays.asList(match(noon(1), 0), match(noon(1) + 3600, 2), match(noon(2), 1));
        GameListAdapter adapter = new GameListAdapter(RuntimeEnvironment.getApplication(), matches);

        // Three matches over two days give 3 + 2 heading rows = 5.
        assertEquals(5, adapter.getItemCount());
        int[] kinds = new int[5];
        for (int i = 0; i < 5; i++) {
            kinds[i] = adapter.getItemViewType(i);
        }
        // heading, not started, finished, heading, live
        assertEquals("[10, 2, 4, 10, 1]", Arrays.toString(kinds));
        assertTrue(adapter.getMatch(3).isTitle());
        assertEquals(noon(2), adapter.getMatch(3).getMatchTime());

        // The first appended match falls on day 2, after that day's existing match, so it gets no
        // heading; the day-3 match does, giving 5 + 1 + 2 = 8 rows with the new heading at
        // position 6.
        adapter.appendMatches(Arrays.asList(match(noon(2) + 60, 0), match(noon(3), 0)));
        assertEquals(8, adapter.getItemCount());
        assertEquals(10, adapter.getItemViewType(6));
    }
}
