/*
 * Holds the ad SDK credentials that Gson reads from snake_case JSON keys; every field is nullable
 * and defaults to null.
 */
package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName

data class AdConfig(
    /**广告客户id*/
    @SerializedName("qqc_customer_id")
    var customerId: String? = null,
    @SerializedName("qqc_media_id")
    var mediaId: String? = null,
    /**广告app id*/
    @SerializedName("qqc_media_appkey")
    var mediaAppKey: String? = null,
    /**广告秘钥*/
    @SerializedName("qqc_media_secret")
    var mediaSecret: String? = null,
)
