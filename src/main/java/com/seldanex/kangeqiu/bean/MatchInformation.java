package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * Pre-match information: good and bad news for each side, plus neutral notes.
 */
public class MatchInformation {
    public Side home;
    public Side visit;
    public List<String> neutral;

    public static class Side {
        public List<String> good;
        public List<String> bad;
    }
}
