/*
 * Binds each photo URL string into iv_photo. The image is first sized according to the mode fixed
 * at construction and then loaded through ImageLoader2.loadPhoto.
 */
package com.seldanex.kangeqiu.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsPhotoAdapter(private val mode: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_news_post_photo
        ) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<ImageView>(R.id.iv_photo)
        val lp = image.layoutParams
        // Mode 1 gives a fixed 200 by 150 dp image. Any other mode fills the width with a height
        // of 115 dp. The size is set again on every bind, so recycled views never keep the wrong
        // size.
        if (mode == 1) {
            lp.width = UIHelper.dp2px(context, 200f)
            lp.height = UIHelper.dp2px(context, 150f)
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = UIHelper.dp2px(context, 115f)
        }
        ImageLoader2.loadPhoto(context, image, item)
    }
}
