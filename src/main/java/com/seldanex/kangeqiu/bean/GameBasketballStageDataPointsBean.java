/*
 * Plain getter/setter record holding two kinds of data side by side: a team row with name, logo,
 * position, score, won and lose counts, and a match entry with away and home GameDataBean sides, a
 * status and a time. Nothing records which kind a given instance holds, so unset ints read as 0
 * and unset objects as null.
 */
package com.seldanex.kangeqiu.bean;

public class GameBasketballStageDataPointsBean {

    /**
     * Each side carries logo, name and a score held as a String, unlike the int score field of
     * this class.
     */
    private GameDataBean away;
    private String group;
    private GameDataBean home;
    private String logo;
    /**
     * won and lose are primitive ints, so a record with no result data reports 0 for both rather
     * than null.
     */
    private int lose;
    private int match_status;
    /**
     * Stored as a long; the code fixes no unit for it, so confirm the source's unit before
     * converting it to a date.
     */
    private long match_time;
    private String name;
    private int position;
    private int score;
    private int won;

    public GameDataBean getAway() {
        return away;
    }

    public void setAway(GameDataBean away) {
        this.away = away;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public GameDataBean getHome() {
        return home;
    }

    public void setHome(GameDataBean home) {
        this.home = home;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public int getMatch_status() {
        return match_status;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    public long getMatch_time() {
        return match_time;
    }

    public void setMatch_time(long match_time) {
        this.match_time = match_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    /**
     * Minimal per-side record with three strings and no logic; a null side means the outer setter
     * was never called for it.
     */
    public static class GameDataBean {

        private String logo;
        private String name;
        private String score;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

    }
}
