/*
 * Gives GameDataPointsAdapter two groups of points-table stages and checks the view type of each
 * row. A title row leads only the mode_type 1 group, and the other rows are item rows. After
 * setDisplayMode(1001), every row is of the league kind.
 */
package com.seldanex.kangeqiu.adapter;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.seldanex.kangeqiu.bean.GameDataPointsBean;
import com.seldanex.kangeqiu.bean.GameDataStagePointsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Which kind of row each line of the points tables is. */
@RunWith(RobolectricTestRunner.class)
public class PointsTableRowsTest {
    /**
     * The view-type values the adapter returns, named here because the assertions compare raw
     * ints.
     */
    private static final int POINTS_TITLE = 1001;
    private static final int POINTS_ITEM = 1002;
    private static final int LEAGUE = 1004;

    private static GameDataStagePointsBean stage(int total) {
        GameDataStagePointsBean stage = new GameDataStagePointsBean();
        stage.total = total;
        return stage;
    }

    /**
     * The stages are copied into a new ArrayList, so the group does not hold the fixed-size list
     * from Arrays.asList.
     */
    private static GameDataPointsBean group(int modeType, GameDataStagePointsBean... stages) {
        GameDataPointsBean group = new GameDataPointsBean();
        group.mode_type = modeType;
        group.list = new ArrayList<>(Arrays.asList(stages));
        return group;
    }

    @Test
    public void knockoutGroupsStartWithATitleRow() {
        GameDataPointsAdapter adapter = new GameDataPointsAdapter(RuntimeEnvironment.getApplication());
        // A mode_type-1 group of two stages is followed by a mode_type-0 group of one stage; the
        // adapter turns them into three rows.
        adapter.setData(new ArrayList<>(Arrays.asList(group(1, stage(1), stage(2)), group(0, stage(1)))));

        assertEquals(3, adapter.getItemCount());
        assertEquals(POINTS_TITLE, adapter.getItemViewType(0));
        assertEquals(POINTS_ITEM, adapter.getItemViewType(1));
        // title rows only in groups of mode_type 1
        assertEquals(POINTS_ITEM, adapter.getItemViewType(2));

        // Here 1001 is a display mode passed to setDisplayMode, not the POINTS_TITLE view type
        // that shares its value.
        adapter.setDisplayMode(1001);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(LEAGUE, adapter.getItemViewType(i));
        }
    }
}
