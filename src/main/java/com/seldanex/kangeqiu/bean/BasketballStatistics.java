/*
 * Models basketball match statistics as nested getter/setter objects with no logic of their own: a
 * per-side score breakdown, a list of named away/home number pairs, per-player stat lines split by
 * side, and a list of typed away/home player highlights, plus an infotips value. The four direct
 * nested classes each split their data into away and home, so a caller reads one side and then the
 * other. Lists and nested objects stay null until a setter assigns them, and nothing checks for
 * null, so callers must guard before iterating or dereferencing.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * Top-level container with no logic; each getter returns the stored reference, so changing a
 * returned list changes the list this object holds.
 */
public class BasketballStatistics {

    /**
     * Per-side integer lists; the code puts no rule on their length or on how the entries of away
     * line up with those of home.
     */
    private ScoreBean score;
    /**
     * List of BtsBean rows, each a name with one int for away and one for home.
     */
    private List<BtsBean> bts;
    /**
     * Single BpsBean holding the per-player stat lists for each side.
     */
    private BpsBean bps;
    /**
     * List of BpsbpBean entries, each pairing a type string with one MvpData per side.
     */
    private List<BpsbpBean> bpsbp;
    /**
     * Typed as MatchScore; nothing here reads or changes it beyond the plain getter and setter.
     */
    private MatchScore infotips;


    public ScoreBean getScore() {
        return score;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public List<BtsBean> getBts() {
        return bts;
    }

    public void setBts(List<BtsBean> bts) {
        this.bts = bts;
    }

    public BpsBean getBps() {
        return bps;
    }

    public void setBps(BpsBean bps) {
        this.bps = bps;
    }

    public List<BpsbpBean> getBpsbp() {
        return bpsbp;
    }

    public void setBpsbp(List<BpsbpBean> bpsbp) {
        this.bpsbp = bpsbp;
    }

    public MatchScore getInfotips() {
        return infotips;
    }

    public void setInfotips(MatchScore infotips) {
        this.infotips = infotips;
    }

    /**
     * Wraps two List<Integer>; entries are boxed Integer, so an element can be null and unboxing
     * it to int would throw a NullPointerException.
     */
    public static class ScoreBean {
        private List<Integer> away;
        private List<Integer> home;

        public List<Integer> getAway() {
            return away;
        }

        public void setAway(List<Integer> away) {
            this.away = away;
        }

        public List<Integer> getHome() {
            return home;
        }

        public void setHome(List<Integer> home) {
            this.home = home;
        }
    }

    /**
     * One row of a side-by-side comparison: name labels the row, and away and home are primitive
     * ints that default to 0 when never set, so a missing value cannot be told apart from a real
     * zero.
     */
    public static class BtsBean {
        private int away;
        private int home;
        private String name;

        public int getAway() {
            return away;
        }

        public void setAway(int away) {
            this.away = away;
        }

        public int getHome() {
            return home;
        }

        public void setHome(int home) {
            this.home = home;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Two lists of PlayerStatisticBean, one per side; a player belongs to a side only by which
     * setter stored it, although each entry also carries its own team_id.
     */
    public static class BpsBean {
        private List<PlayerStatisticBean> away;
        private List<PlayerStatisticBean> home;

        public List<PlayerStatisticBean> getAway() {
            return away;
        }

        public void setAway(List<PlayerStatisticBean> away) {
            this.away = away;
        }

        public List<PlayerStatisticBean> getHome() {
            return home;
        }

        public void setHome(List<PlayerStatisticBean> home) {
            this.home = home;
        }

        /**
         * Every stat is a String, including counts such as score, rebounds and steals, so a caller
         * that wants arithmetic must parse each value and handle null or non-numeric text; for
         * example Integer.parseInt("12") gives 12, while a null field throws
         * NumberFormatException.
         */
        public static class PlayerStatisticBean {

            private String shoot;
            private String assists;
            private String penalty_shoot;
            private String miss;
            private String match_id;
            private String logo;
            private String offensive;
            private String hit;
            private String rebounds;
            private String substitute;
            private String score;
            private String three_p_hit;
            /**
             * Identifiers such as id, match_id, team_id and player_id are strings too, so compare
             * them with equals rather than ==.
             */
            private String id;
            private String three_p_shoot;
            private String vrd;
            private String block_shoot;
            private String name_zh;
            /**
             * Kept as text with no format enforced here.
             */
            private String sustain_time;
            private String shirt_number;
            private String foul;
            private String team_id;
            private String player_id;
            private String created_at;
            private String steals;
            private String penalty_hit;

            public String getShoot() {
                return shoot;
            }

            public void setShoot(String shoot) {
                this.shoot = shoot;
            }

            public String getAssists() {
                return assists;
            }

            public void setAssists(String assists) {
                this.assists = assists;
            }

            public String getPenalty_shoot() {
                return penalty_shoot;
            }

            public void setPenalty_shoot(String penalty_shoot) {
                this.penalty_shoot = penalty_shoot;
            }

            public String getMiss() {
                return miss;
            }

            public void setMiss(String miss) {
                this.miss = miss;
            }

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getOffensive() {
                return offensive;
            }

            public void setOffensive(String offensive) {
                this.offensive = offensive;
            }

            public String getHit() {
                return hit;
            }

            public void setHit(String hit) {
                this.hit = hit;
            }

            public String getRebounds() {
                return rebounds;
            }

            public void setRebounds(String rebounds) {
                this.rebounds = rebounds;
            }

            public String getSubstitute() {
                return substitute;
            }

            public void setSubstitute(String substitute) {
                this.substitute = substitute;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getThree_p_hit() {
                return three_p_hit;
            }

            public void setThree_p_hit(String three_p_hit) {
                this.three_p_hit = three_p_hit;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getThree_p_shoot() {
                return three_p_shoot;
            }

            public void setThree_p_shoot(String three_p_shoot) {
                this.three_p_shoot = three_p_shoot;
            }

            public String getVrd() {
                return vrd;
            }

            public void setVrd(String vrd) {
                this.vrd = vrd;
            }

            public String getBlock_shoot() {
                return block_shoot;
            }

            public void setBlock_shoot(String block_shoot) {
                this.block_shoot = block_shoot;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public String getSustain_time() {
                return sustain_time;
            }

            public void setSustain_time(String sustain_time) {
                this.sustain_time = sustain_time;
            }

            public String getShirt_number() {
                return shirt_number;
            }

            public void setShirt_number(String shirt_number) {
                this.shirt_number = shirt_number;
            }

            public String getFoul() {
                return foul;
            }

            public void setFoul(String foul) {
                this.foul = foul;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public String getPlayer_id() {
                return player_id;
            }

            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getSteals() {
                return steals;
            }

            public void setSteals(String steals) {
                this.steals = steals;
            }

            public String getPenalty_hit() {
                return penalty_hit;
            }

            public void setPenalty_hit(String penalty_hit) {
                this.penalty_hit = penalty_hit;
            }
        }
    }

    /**
     * Pairs one MvpData per side under a type string; type is free text, with no set of allowed
     * values in this code.
     */
    public static class BpsbpBean {
        private MvpData away;
        private MvpData home;
        private String type;

        public MvpData getAway() {
            return away;
        }

        public void setAway(MvpData away) {
            this.away = away;
        }

        public MvpData getHome() {
            return home;
        }

        public void setHome(MvpData home) {
            this.home = home;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Reduced player record carrying only logo, shirt number, name_zh, score and player_id,
         * all as strings, a subset of the fields in PlayerStatisticBean.
         */
        public static class MvpData {

            private String logo;
            private String shirt_number;
            private String name_zh;
            /**
             * Held as a String, so ordering players by it needs parsing: compared as text, "9"
             * sorts after "12".
             */
            private String score;
            private String player_id;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getShirt_number() {
                return shirt_number;
            }

            public void setShirt_number(String shirt_number) {
                this.shirt_number = shirt_number;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getPlayer_id() {
                return player_id;
            }

            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }
        }
    }
}
