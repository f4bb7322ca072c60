/*
 * Draws one reply as "nickname：content", with the nickname in color_009AFF and the rest, from the
 * full-width colon on, in color_333333.
 */
package com.seldanex.kangeqiu.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.bean.ReplyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class ReplyAdapter : BaseQuickAdapter<ReplyBean, BaseViewHolder>(R.layout.item_news_detail_comment_reply) {

    override fun convert(helper: BaseViewHolder, item: ReplyBean) {

        // A null user or nickname is written as "null". The first '：' splits the two colors, so a
        // colon inside the nickname moves the split; for example "Ann：ok" gives [0,3) blue and
        // [3,6) dark.
        val string = "${item.user?.nickname}：${item.content}"
        val builder = SpannableStringBuilder(string)
            .apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_009AFF))
                    , 0, string.indexOf("："),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333))
                    , string.indexOf("："), string.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        helper.getView<TextView>(R.id.tv_comment_reply).text = builder
    }
}
