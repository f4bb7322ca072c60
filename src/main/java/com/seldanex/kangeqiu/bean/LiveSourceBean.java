/*
 * Holds a list of live signals and parcels it by hand so it can travel inside a Match.
 * writeToParcel puts a count, then each signal's name, url and m3u8; the parcel constructor reads
 * them back in that order into new SignalBean objects.
 */
package com.seldanex.kangeqiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of live signals. It travels inside a parcelled Match, so each signal's name, url and
 * m3u8 are written to the parcel.
 */
public class LiveSourceBean implements Parcelable {
    public List<SignalBean> list;

    public LiveSourceBean() {
    }

    /**
     * A count of -1 stands for a null list.
     */
    protected LiveSourceBean(Parcel in) {
        int size = in.readInt();
        // A count of 0 yields an empty list, while -1 leaves list null, so the two cases survive a
        // round trip.
        if (size >= 0) {
            list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                SignalBean signal = new SignalBean();
                signal.name = in.readString();
                signal.url = in.readString();
                // m3u8 goes through its setter, as writeToParcel reads it back through getM3u8.
                signal.setM3u8(in.readString());
                list.add(signal);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (list == null) {
            // Writes nothing after -1, matching the reader, which reads no signals for a negative
            // count.
            dest.writeInt(-1);
            return;
        }
        // Two signals write 2 followed by six strings; any change in the string order here must be
        // made in the constructor too.
        dest.writeInt(list.size());
        for (SignalBean signal : list) {
            dest.writeString(signal.name);
            dest.writeString(signal.url);
            dest.writeString(signal.getM3u8());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSourceBean> CREATOR = new Creator<LiveSourceBean>() {
        @Override
        public LiveSourceBean createFromParcel(Parcel in) {
            return new LiveSourceBean(in);
        }

        @Override
        public LiveSourceBean[] newArray(int size) {
            return new LiveSourceBean[size];
        }
    };
}
