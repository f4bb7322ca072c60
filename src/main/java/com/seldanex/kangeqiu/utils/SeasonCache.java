package com.seldanex.kangeqiu.utils;

import com.seldanex.kangeqiu.bean.DataSeasonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seasons last loaded for each pair of ids (sport or competition, then event or season), so
 * that the season picker can offer them without asking the server again.
 */
public class SeasonCache {
    private static final SeasonCache INSTANCE = new SeasonCache();

    private final Map<String, List<DataSeasonBean>> seasons = new HashMap<>();

    public static SeasonCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveSeasons(int first, int second, List<DataSeasonBean> list) {
        seasons.put(first + "/" + second, list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    /** An empty list when nothing was saved for the pair. */
    public synchronized List<DataSeasonBean> getSeasons(int first, int second) {
        List<DataSeasonBean> list = seasons.get(first + "/" + second);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
