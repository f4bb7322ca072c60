/*
 * Holds one news tag: its id, name, sort value and H5 page URL, plus the ids that tie it to news,
 * live and data channels; Serializable, so an instance can pass through Java serialization whole.
 */
package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewsTagBean(
        @SerializedName("id")
        var id:String,
        @SerializedName("name")
        var name:String,
        @SerializedName("news_id")
        var newsCollectId:String,
        @SerializedName("live_id")
        var liveChId:String,
        @SerializedName("data_id")
        var dataChId:String,
        @SerializedName("h5_url")
        var h5Url:String,
        @SerializedName("sort")
        var sort:String) : Serializable {

}
