/*
 * Holds a country's Chinese name, English name and code, exposes as its SortBean index a value
 * that SortLetter.of derives from name_en, and travels between Android components as a Parcelable.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldanex.kangeqiu.widget.SortLetter;

public class CountryCode implements SortBean, Parcelable {
    public String name_zh;

    public String name_en;

    public String code;

    /**
     * The only constructor reads from a Parcel, in the same name_zh, name_en, code order that
     * writeToParcel writes.
     */
    public CountryCode(Parcel parcel) {
        name_zh = parcel.readString();
        name_en = parcel.readString();
        code = parcel.readString();
    }

    /**
     * The index comes from name_en alone, so name_zh and code never affect it.
     */
    @Override
    public String getIndex() {
        return SortLetter.of(name_en);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name_zh);
        parcel.writeString(name_en);
        parcel.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel in) {
            return new CountryCode(in);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
