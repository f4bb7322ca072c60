/*
 * Holds the line-ups of both sides plus each side's substitutes and injured players as player
 * lists.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class LineUpDataBean {
    public LineUpBean lineup;
    public Players substitute;
    public Players injury;

    public static class Players {
        public List<FootballBattleArrayBean> home;
        public List<FootballBattleArrayBean> away;
    }
}
