/*
 * Binds each UserBean to a row whose AvatarView loads the user's avatar URL; the adapter starts
 * with no data, so items are supplied later through the list API.
 */
package com.seldanex.kangeqiu.adapter

import com.seldanex.kangeqiu.bean.UserBean
import com.seldanex.kangeqiu.widget.AvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

/**
 * 点赞头像
 * */
class AwesomeAvatarAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(
    R.layout.item_news_detail_post_awesome_avatar,
    null
) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        helper.getView<AvatarView>(R.id.iv_awesome_avatar)
            .setAvatarUrl(item.avatar, R.mipmap.ic_news_avatar, R.mipmap.ic_news_avatar)
    }
}
