/*
 * Holds one parent item as read through Gson: its id, text content, user and list of image URLs,
 * each nullable and defaulting to null.
 */
package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName

class ParentBean(@SerializedName("id")var id:String? = null,
                 @SerializedName("content")var content:String? = null,
                 @SerializedName("user")var user:UserBean? = null,
                 @SerializedName("image_url_list")var imgList: List<String>? = null
                 ) {
}
