/*
 * Describes one football event and lets it travel between Android components as a Parcelable. The
 * parcel constructor and writeToParcel move the six fields in the same order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One football event (competition). type is the event's kind as sent by the server.
 */
public class HotMatch implements Parcelable {
    public int id;
    public int type;
    public String name;
    public String name_zh;
    public String short_name_zh;
    public String logo;

    /**
     * The parcel constructor removes the implicit default, so this keeps an empty HotMatch
     * constructible.
     */
    public HotMatch() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HotMatch(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        name_zh = in.readString();
        short_name_zh = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the order the parcel constructor reads, or every later field is filled from
        // the wrong value.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(name_zh);
        dest.writeString(short_name_zh);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel finds this field by its exact name when rebuilding a HotMatch or a typed list of
     * them.
     */
    public static final Creator<HotMatch> CREATOR = new Creator<HotMatch>() {
        @Override
        public HotMatch createFromParcel(Parcel in) {
            return new HotMatch(in);
        }

        @Override
        public HotMatch[] newArray(int size) {
            return new HotMatch[size];
        }
    };
}
