/*
 * Holds ad helpers: a check on the stored channel-ad status, and a transform that turns SDK ad
 * data into the app's Ad beans, for use as requestAd's transform.
 */
package com.seldanex.kangeqiu.utils

import android.content.Context
import com.adsdk.xad.model.CustomAdData
import com.renleria.base.helper.SPHelper
import com.seldanex.kangeqiu.bean.Ad

object AdUtil {

    //判断用户是否开启了渠道广告
    fun isChannelAdEnabled(context: Context?): Boolean {
        // True only for a stored value of 1 or -1; a null context, a missing key (default 0) or
        // any other value gives false.
        return context != null && (SPHelper.getInt(
            context,
            "channel_ad_status",
            0
        ) == 1 || SPHelper.getInt(context, "channel_ad_status", 0) == -1)
    }

    val banner: (List<CustomAdData>) -> List<Ad> = {
        it.map { origin ->
            Ad().apply {
                customAdData = origin
                img = origin.imageUrl
                val targetStr = origin.getAdContextExtraParam("target")
                // target and arrival_type are parsed only when present, and otherwise keep the
                // Ad's own defaults; a non-numeric value makes toInt throw NumberFormatException.
                if (targetStr.isNullOrEmpty().not()) {
                    target = origin.getAdContextExtraParam("target").toInt()
                }
                val arrivalTypeStr = origin.getAdContextExtraParam("arrival_type")
                if (arrivalTypeStr.isNullOrEmpty().not()) {
                    arrival_type = origin.getAdContextExtraParam("arrival_type").toInt()
                }
                // arrival_value is copied as is, with no check, so it may be null or empty.
                arrival_value = origin.getAdContextExtraParam("arrival_value")
            }
        }
    }

}
