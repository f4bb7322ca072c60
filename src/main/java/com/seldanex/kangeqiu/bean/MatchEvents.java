package com.seldanex.kangeqiu.bean;

/**
 * One match event on the timeline. position 1 is the home side and 2 the away side. reason and
 * result index the video-review text arrays.
 */
public class MatchEvents {
    public int time;
    public int type;
    public int position;
    public String playerName;
    public String assistName;
    public String inPlayerName;
    public String outPlayerName;
    public int homeScore;
    public int awayScore;
    public int reason;
    public int result;
}
