/*
 * Holds one player entry, with names, shirt number, rating, x/y position and a home flag, as
 * public fields, plus a helper that picks the name to show.
 */
package com.seldanex.kangeqiu.bean;

import android.text.TextUtils;

public class FootballBattleArrayBean {
    public String logo;
    public String name;
    public String name_en;
    public float rating;
    public String reason;
    public String number;
    public int shirt_number;
    public int type;
    public int x, y;
    public int first;
    public int id;
    public boolean isHome;
    public String position;

    /**
     * Prefers name_en; when that is null or empty it falls back to name, which may itself be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(name_en)) {
            return name_en;
        }
        return name;
    }
}
