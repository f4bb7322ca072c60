/*
 * Holds one side of a match (identity, scores by period, cards and corners) and implements
 * Parcelable so a Team can travel in an Intent or Bundle. writeToParcel writes the thirteen
 * fields, and the Parcel constructor reads them back in the same order. CREATOR is the hook
 * Android uses to rebuild single instances and arrays. Adding or reordering a field means changing
 * both lists the same way; otherwise every later value lands in the wrong field.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a match. rank is the league position as text; corner_score is -1 when corners are
 * unknown.
 */
public class Team implements Parcelable {
    private int id;
    private String name;
    private String logo;
    private String rank;
    private int score;
    private int half_score;
    private int after_score;
    private int penalty_score;
    private int corner_score;
    private int red;
    private int yellow;
    private int home_score;
    private int visiting_score;

    /**
     * Every int starts at 0 and every String at null. A corner_score of 0 therefore means zero
     * corners, not the unknown value -1.
     */
    public Team() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Team(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
        rank = in.readString();
        score = in.readInt();
        half_score = in.readInt();
        after_score = in.readInt();
        penalty_score = in.readInt();
        corner_score = in.readInt();
        red = in.readInt();
        yellow = in.readInt();
        home_score = in.readInt();
        visiting_score = in.readInt();
    }

    /**
     * Parcel.writeString accepts null and readString returns it, so null name, logo or rank
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(rank);
        dest.writeInt(score);
        dest.writeInt(half_score);
        dest.writeInt(after_score);
        dest.writeInt(penalty_score);
        dest.writeInt(corner_score);
        dest.writeInt(red);
        dest.writeInt(yellow);
        dest.writeInt(home_score);
        dest.writeInt(visiting_score);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract needs this public static field. createFromParcel defers to the
     * Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public int getHalf_score() {
        return half_score;
    }

    public int getAfter_score() {
        return after_score;
    }

    public int getPenalty_score() {
        return penalty_score;
    }

    public int getCorner_score() {
        return corner_score;
    }

    public int getRed() {
        return red;
    }

    public int getYellow() {
        return yellow;
    }

    public int getHome_score() {
        return home_score;
    }

    public int getVisiting_score() {
        return visiting_score;
    }
}
