package com.seldanex.kangeqiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ph.freelive.R;
import com.seldanex.kangeqiu.adapter.GameListAdapter;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.fragment.GameListFragment;

import org.junit.Test;

/** The Home tab's match lists (J09 to J14), from the program's start. */
public class HomeMatchListTest extends MatchAppRun {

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
            mids.append(match.isTitle() ? "day" : String.valueOf(match.getPId() != 0 ? match.getPId() : match.getMid())).append(' ');
        }
        return mids.toString().trim();
    }

    @Test
    public void dayGroupedListPagesBothWaysAndOpensRows() throws Exception {
        MainActivity main = start();
        GameListFragment page = fragment(main, GameListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_empty_support);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        System.out.println("rows: " + mids(adapter) + " :: " + texts(page.getView()));
        // today's hot football from the start of the day, a page of four: the live match, the studio
        // programme, the later kick-off, then tomorrow's programme under its own day
        assertTrue(mids(adapter), mids(adapter).matches("day (1003 501|501 1003) 1004 day 502"));

        page.W0(null);
        run(1000);
        assertTrue(mids(adapter), mids(adapter).startsWith("day 1001 day 1002 day"));
        page.w0(null);
        run(1000);
        assertTrue(mids(adapter), mids(adapter).endsWith("day 502 day 1006 day 1007"));

        row(list, position(adapter, 1003)).performClick();
        run(300);
        android.content.Intent intent = started();
        assertEquals(GameVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, ((Match) intent.getParcelableExtra("data")).getMid());
    }
}
