package com.seldanex.kangeqiu.bean;

/**
 * Live score with its status text and time.
 */
public class MatchScore {
    public int home_score;
    public int visiting_score;
    public String match_status_info;
    public String time;
}
