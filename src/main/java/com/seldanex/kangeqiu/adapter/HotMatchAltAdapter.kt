/*
 * Binds each hot match into the same item_hot_match layout as HotMatchAdapter, in the same two
 * steps: the logo goes through ImageLoader2.loadMatchLogo and the name into matchName.
 */
package com.seldanex.kangeqiu.adapter

import android.widget.ImageView
import com.seldanex.kangeqiu.bean.HotMatch
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class HotMatchAltAdapter : BaseQuickAdapter<HotMatch, BaseViewHolder>(
        R.layout.item_hot_match
) {
    override fun convert(helper: BaseViewHolder, item: HotMatch) {
        ImageLoader2.loadMatchLogo(context, helper.getView<ImageView>(R.id.matchLogo), item.logo)
        helper.setText(R.id.matchName, item.name)
    }
}
