/*
 * Describes nine ad slots, each a status integer paired with a position id, filled by Gson from
 * the numbered ad1 to ad9 JSON keys; because it is Serializable, an instance can be stored in a
 * Bundle or Intent extra.
 */
package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdPositionControl(
    @SerializedName("ad1_status")
    var ad1Status: Int = 0,
    @SerializedName("ad1_qqc_position_id")
    var ad1PositionId: String? = null,

    @SerializedName("ad2_status")
    var ad2Status: Int = 0,
    @SerializedName("ad2_qqc_position_id")
    var ad2PositionId: String? = null,

    @SerializedName("ad3_status")
    var ad3Status: Int = 0,
    @SerializedName("ad3_qqc_position_id")
    var ad3PositionId: String? = null,

    @SerializedName("ad4_status")
    var ad4Status: Int = 0,
    @SerializedName("ad4_qqc_position_id")
    var ad4PositionId: String? = null,

    @SerializedName("ad5_status")
    var ad5Status: Int = 0,
    @SerializedName("ad5_qqc_position_id")
    var ad5PositionId: String? = null,

    @SerializedName("ad6_status")
    var ad6Status: Int = 0,
    @SerializedName("ad6_qqc_position_id")
    var ad6PositionId: String? = null,

    @SerializedName("ad7_status")
    var ad7Status: Int = 0,
    @SerializedName("ad7_qqc_position_id")
    var ad7PositionId: String? = null,

    @SerializedName("ad8_status")
    var ad8Status: Int = 0,
    @SerializedName("ad8_qqc_position_id")
    var ad8PositionId: String? = null,

    @SerializedName("ad9_status")
    var ad9Status: Int = 0,
    @SerializedName("ad9_qqc_position_id")
    var ad9PositionId: String
) : Serializable
