/*
 * Carries eight URL strings read by Gson, whose @SerializedName keys map the snake_case JSON names
 * onto these properties; implementing Serializable lets the whole set travel as one object, for
 * example inside a Bundle.
 */
package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppH5Url(
    @SerializedName("caicai_match_api_url")
    var caiMatchApiUrl: String,
    @SerializedName("caicai_zhishu_h5_url")
    var caiZhiShuH5Url: String,
    @SerializedName("caicai_yuce_h5_url")
    var caiYuCeH5Url: String,
    @SerializedName("jingcai_h5_url")
    var jingCaiH5Url: String,
    @SerializedName("screen_h5_url")
    var screenH5Url: String,
    @SerializedName("scheme_h5_url")
    var schemeH5Url: String,
    @SerializedName("private_policy_h5_url")
    var privatePolicyUrl: String,
    @SerializedName("service_protocol_h5_url")
    var serviceProtocolUrl: String
) : Serializable
