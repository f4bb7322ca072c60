/*
 * Holds eight nullable Ad slots and makes the holder Parcelable; a parcel round trip rebuilds an
 * empty holder, so every slot comes back null.
 */
package com.seldanex.kangeqiu.bean

import android.os.Parcel
import android.os.Parcelable

class AdsMatch : Parcelable {
    var tlive: Ad? = null
    var stats: Ad? = null
    var odds: Ad? = null
    var infor: Ad? = null
    var lineup: Ad? = null
    var analysis: Ad? = null
    var chat: Ad? = null
    var video: Ad? = null
    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is written; the ad fields are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<AdsMatch> {
        override fun createFromParcel(parcel: Parcel): AdsMatch? {
            var adsMatch: AdsMatch? = null
            // Any nonzero int, like the 1 from writeToParcel, gives a fresh AdsMatch; 0 gives
            // null.
            if (parcel.readInt() != 0) {
                adsMatch = AdsMatch()
            }
            return adsMatch
        }

        override fun newArray(size: Int): Array<AdsMatch?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsMatch> = Creator()
    }
}
