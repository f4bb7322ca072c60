/*
 * Carries a user's avatar, nickname and userid, and lets Android pass them between components as a
 * Parcelable.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息绑定
 */
public class BindUserBean implements Parcelable {
    public String avatar;
    public String nickname;
    public String userid;

    public BindUserBean() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing either order
     * alone would put each value into the wrong field.
     */
    protected BindUserBean(Parcel in) {
        avatar = in.readString();
        nickname = in.readString();
        userid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(userid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindUserBean> CREATOR = new Creator<BindUserBean>() {
        @Override
        public BindUserBean createFromParcel(Parcel in) {
            return new BindUserBean(in);
        }

        @Override
        public BindUserBean[] newArray(int size) {
            return new BindUserBean[size];
        }
    };
}
