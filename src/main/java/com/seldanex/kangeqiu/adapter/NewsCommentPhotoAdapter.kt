/*
 * Shows comment photos from URL strings, sizing each item's root view by photoStyle before loading
 * the image. Style 1 gives a fixed 160 by 120 dp tile, and any other style fills the parent width
 * at 96 dp high. In style 3 the item at position 2 additionally reveals an overlay and a "more"
 * label.
 */
package com.seldanex.kangeqiu.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsCommentPhotoAdapter(private val photoStyle: Int) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_news_comment_photo,
    null
) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val clRoot = helper.getView<ConstraintLayout>(R.id.cl_news_comment_photo_root)
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        val layoutParams = clRoot.layoutParams
        if (photoStyle == 1) {
            layoutParams.width = UIHelper.dp2px(context, 160f)
            layoutParams.height = UIHelper.dp2px(context, 120f)

        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = UIHelper.dp2px(context, 96f)
            if (photoStyle == 3) {
                // In style 3, the item at layout position 2 also shows the overlay and the "more"
                // label.
                if (helper.layoutPosition == 2) {
                    helper.setVisible(R.id.iv_bg, true)
                    helper.setVisible(R.id.tv_more, true)
                }
            }
        }
        // Reassigning layoutParams makes the view request a new layout, so the changed width and
        // height take effect.
        clRoot.layoutParams = layoutParams
        ImageLoader2.loadImage(context, ivPhoto, item)
    }
}
