/*
 * Holds NBA standings as two conference groups, east and west, where each AreaBean pairs a
 * conference name with its list of standings rows. No setter or constructor sets any field, so the
 * values arrive only from outside this class.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * NBA standings split into the two conferences.
 */
public class NbaPointsRankBean {
    private AreaBean east;
    private AreaBean west;

    public AreaBean getEast() {
        return east;
    }

    public AreaBean getWest() {
        return west;
    }

    public static class AreaBean {
        private String name;
        private List<NbaPointsRankDetailBean> lists;

        public String getName() {
            return name;
        }

        public List<NbaPointsRankDetailBean> getLists() {
            return lists;
        }
    }
}
