/*
 * Bundles a match's live-text entries, statistics, timeline events and live score.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class MatchSituationContainer {
    public List<MatchSituation> situation;
    public List<MatchStatistics> statistics;
    public List<MatchEvents> incident;
    public MatchScore infotips;
}
