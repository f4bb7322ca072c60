package com.seldanex.kangeqiu.bean;

/**
 * One row inside a stage: a team's standing in its group, or a knockout fixture with home and
 * away. match_time is in seconds. Rows sort by group, then by position.
 */
public class GameDataStagePointsBean implements Comparable<GameDataStagePointsBean> {
    public String group;
    public String position;
    public String logo;
    public String name;
    public String matched;
    public int won;
    public int draw;
    public int lose;
    public int goal;
    public int fumble;
    public String score;
    public int total;
    public int match_status;
    public long match_time;
    public GameDataBean home;
    public GameDataBean away;

    @Override
    public int compareTo(GameDataStagePointsBean other) {
        String g1 = group == null ? "" : group;
        String g2 = other.group == null ? "" : other.group;
        int byGroup = g1.compareTo(g2);
        if (byGroup != 0) return byGroup;
        return Integer.compare(rank(position), rank(other.position));
    }

    /**
     * A position that is missing or not a number sorts after every numbered one.
     */
    private static int rank(String position) {
        try {
            return Integer.parseInt(position.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    public static class GameDataBean {
        private String name;
        private String logo;
        private String score;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getScore() {
            return score;
        }
    }
}
