package com.seldanex.kangeqiu.bean

import com.google.gson.annotations.SerializedName

//title 标题（内容）  comment评论内容  img 图片地址 img_list  多个图片地址 like_num 用户点赞人数 user_is_like是不是点赞用户
data class NewsItemBean(@SerializedName("id")
                        var id:String? = null,
                        @SerializedName("type")
                        var type:Int = 0,
                        @SerializedName("title")
                        var title:String? = null,
                        @SerializedName("img")
                        var img:String? = null,
                        @SerializedName("time")
                        var time:String? = null,
                        @SerializedName("publish_date")
                        var publishDate:Long = 0L,
                        @SerializedName("img_list")
                        var imgList:List<String>? = null,
                        @SerializedName("like_num")
                        var likeNum:Int = 0,
                        @SerializedName("user_is_like")
                        var userIsLike:Int = 0,
                        @SerializedName("dis_num")
                        var disNum:Int = 0,
                        @SerializedName("top")
                        var top:Int = 0,
                        @SerializedName("comment")
                        var comment:CommentBean? = null,
                        @SerializedName("origin_id")
                        var platformId:Int = 0,
                        @SerializedName("channel_id")
                        var channelId:String? = null,
                        @SerializedName("author_id")
                        var editorId:String? = null,
                        @SerializedName("editor")
                        var editor:String? = null,
                        @SerializedName("content")
                        var content:String? = null
                      ) {
}
