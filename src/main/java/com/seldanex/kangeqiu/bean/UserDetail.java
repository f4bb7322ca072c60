/*
 * Holds a user's profile and account fields and moves them across Android components as a
 * Parcelable. The protected constructor and writeToParcel handle the same thirteen fields in one
 * fixed order, and CREATOR rebuilds instances through that constructor. Outside this package and
 * its subclasses, CREATOR is the only route to a new instance.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetail implements Parcelable {
    public String userid;
    public String favor; // 赞数
    public String nickname;
    public String avatar;
    public String sex;
    public String score;
    public int mobile;
    public String mobile_number;
    public String description;
    /**
     * Parcelled with writeLong and readLong, unlike screen_expired_date, which travels as a
     * string.
     */
    public long screen_deadline;
    public String screen_expired_date;
    public String register_time;
    public int registration;

    /**
     * Each read must match the write in type as well as order: mobile, screen_deadline and
     * registration sit between strings, so reading mobile with readString would shift every field
     * after it.
     */
    protected UserDetail(Parcel in) {
        userid = in.readString();
        favor = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        sex = in.readString();
        score = in.readString();
        mobile = in.readInt();
        mobile_number = in.readString();
        description = in.readString();
        screen_deadline = in.readLong();
        screen_expired_date = in.readString();
        register_time = in.readString();
        registration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userid);
        parcel.writeString(favor);
        parcel.writeString(nickname);
        parcel.writeString(avatar);
        parcel.writeString(sex);
        parcel.writeString(score);
        parcel.writeInt(mobile);
        parcel.writeString(mobile_number);
        parcel.writeString(description);
        parcel.writeLong(screen_deadline);
        parcel.writeString(screen_expired_date);
        parcel.writeString(register_time);
        parcel.writeInt(registration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
