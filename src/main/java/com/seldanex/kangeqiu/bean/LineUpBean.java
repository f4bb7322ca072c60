package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * Starting line-ups of both sides. confirmed tells whether the line-up is official.
 */
public class LineUpBean {
    public boolean confirmed;
    public TeamLineUp home;
    public TeamLineUp away;

    /**
     * formation is text such as "4-4-2"; position holds the players placed on the pitch.
     */
    public static class TeamLineUp {
        public String formation;
        public List<FootballBattleArrayBean> position;
    }
}
