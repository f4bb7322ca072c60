/*
 * Lays out MatchSituationAdapter in a RecyclerView for a live football match with an ad, two
 * statistics and two situations. It then walks every row on screen and collects its non-numeric
 * texts in layout order. The expected list is a statistics heading, the statistic types, the home
 * name, a commentary heading and the away name. The situations come last, in the reverse of the
 * order they were given.
 */
package com.seldanex.kangeqiu.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The statistics-first rows of a live football match that has an ad. */
@Config(qualifiers = "w400dp-h1600dp")
public class MatchSituationRowsTest extends TestProcess {

    @Test
    public void liveFootballShowsEachStatisticAndSituationOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchSituationAdapter adapter = new MatchSituationAdapter(activity);
        // ballType 1 with status 1 is the live-football case this class covers; the two team names
        // become texts that the rows show.
        adapter.setMatch(new Gson().fromJson("{\"ballType\":1,\"status\":1,\"home\":{\"name\":\"Home\"},\"visiting\":{\"name\":\"Away\"}}", Match.class));
        adapter.setAd(new Ad());
        adapter.setStatistics(Arrays.asList(statistic("Shots"), statistic("Corners")));
        adapter.setSituations(Arrays.asList(situation("Kick-off"), situation("Goal!")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the layout pass, so the rows are bound before the walk reads them.
        shadowOf(getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        // The 1600dp-tall screen set by the class's qualifiers lets all six rows be laid out at
        // once, so walking the list's children reaches every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        // Eight texts from six items means at least one row carries more than one text.
        assertEquals(6, adapter.getItemCount());
        assertEquals("[Match statistics, Shots, Corners, Home, Live commentary, Away, Goal!, Kick-off]", texts.toString());
    }

    private static MatchStatistics statistic(String type) {
        MatchStatistics statistic = new MatchStatistics();
        statistic.type = type;
        // The numeric values are dropped by collect, so only each statistic's type name reaches
        // the text list.
        statistic.home = 3;
        statistic.away = 2;
        return statistic;
    }

    private static MatchSituation situation(String text) {
        MatchSituation situation = new MatchSituation();
        situation.text = text;
        // If the section is shown, its all-digit text is skipped by collect.
        situation.section = "1";
        return situation;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first walk that keeps the non-empty text of each TextView unless it is all digits,
        // such as the 3 and 2 statistic values, so the result holds the labels in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !((TextView) view).getText().toString().matches("\\d+")) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
