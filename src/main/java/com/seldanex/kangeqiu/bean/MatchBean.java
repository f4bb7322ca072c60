/*
 * Describes one tab of the event library and carries it between Android components as a
 * Parcelable. A tab's name is followed by its country list and its flat event list. Each country
 * nests its own HotMatch list, so a tab parcels as nested typed lists through CountryBean.CREATOR
 * and HotMatch.CREATOR. Readers and writers at each level keep the same field order.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One tab of the football event library. It holds either countries, each with its events, or a
 * flat list of events.
 */
public class MatchBean implements Parcelable {
    public String name;
    public List<CountryBean> countries;
    public List<HotMatch> events;

    /**
     * Declaring the parcel constructor removes the implicit default, so this keeps an empty tab
     * constructible.
     */
    public MatchBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A null list stays null.
     */
    protected MatchBean(Parcel in) {
        name = in.readString();
        countries = in.createTypedArrayList(CountryBean.CREATOR);
        events = in.createTypedArrayList(HotMatch.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order; writeTypedList writes -1 for a null list, so
        // either list may be null.
        dest.writeString(name);
        dest.writeTypedList(countries);
        dest.writeTypedList(events);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written is a file descriptor.
        return 0;
    }

    /**
     * Parcel finds this field by its exact name when rebuilding a tab.
     */
    public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
        @Override
        public MatchBean createFromParcel(Parcel in) {
            return new MatchBean(in);
        }

        @Override
        public MatchBean[] newArray(int size) {
            return new MatchBean[size];
        }
    };

    /**
     * One country with its logo and events, parcelled as an element of a tab's country list.
     */
    public static class CountryBean implements Parcelable {
        public String name;
        public String logo;
        public List<HotMatch> events;

        public CountryBean() {
        }

        /**
         * Reads name, logo and events in the order writeToParcel writes them.
         */
        protected CountryBean(Parcel in) {
            name = in.readString();
            logo = in.readString();
            events = in.createTypedArrayList(HotMatch.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeTypedList(events);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the tab's parcel constructor to rebuild each country in the list.
         */
        public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
            @Override
            public CountryBean createFromParcel(Parcel in) {
                return new CountryBean(in);
            }

            @Override
            public CountryBean[] newArray(int size) {
                return new CountryBean[size];
            }
        };
    }
}
