/*
 * Binds one news article row: hides the like view, sets the title, the comment count and the cover
 * image, and reports taps on the comment view as child click events of the base adapter.
 */
package com.seldanex.kangeqiu.adapter

import com.renleria.base.helper.StringUtils
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsArticleAdapter : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(R.layout.item_news_article) {

    init {
        addChildClickViewIds(R.id.tv_comment)
    }

    override fun convert(helper: BaseViewHolder, item: NewsItemBean) {
        helper.setGone(R.id.tv_awesome, true)
        //标题
        helper.setText(R.id.tv_article_title, item.title)
        //评论数
        val commentText = if (item.disNum != 0)  StringUtils.convertNumber(item.disNum) else context.getString(R.string.news_comment)
        helper.setText(R.id.tv_comment, commentText)
        ImageLoader2.loadImage(context, helper.getView(R.id.iv_article_pic), item.img)

    }
}
