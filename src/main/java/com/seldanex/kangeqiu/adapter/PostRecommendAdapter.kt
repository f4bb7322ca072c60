/*
 * Binds a recommended post row: title, editor, comment count, like count with icon, and a
 * three-column photo grid. A full bind runs convert(helper, item); a partial refresh with payload
 * 0 redraws only the like view through formatLikeNum and bindAwesome, reading the like state
 * stored on the item. Taps on the comment and like views come out as child click events of the
 * base adapter.
 */
package com.seldanex.kangeqiu.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.StringUtils
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.widget.GridSpacingDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class PostRecommendAdapter : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(R.layout.item_news_detail_post_recommend) {

    init {
        addChildClickViewIds(R.id.tv_comment, R.id.tv_awesome)
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws within the
     * existing bounds; a resource that cannot be loaded gives null and no icon.
     */
    private fun loadDrawable(res: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, res)
        return drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    /**
     * A like count of 0 shows the news_awesome label; other counts are formatted by
     * StringUtils.convertNumber.
     */
    private fun formatLikeNum(likeNum: Int): String {
       return if (likeNum == 0) context.getString(R.string.news_awesome) else StringUtils.convertNumber(likeNum)
    }

    /**
     * Status 1 picks the blue icon and colorPrimary; any other value picks the black icon and
     * color_999999. The chosen color is passed together with the view to a.b.
     */
    private fun bindAwesome(view: TextView, likeStatus: Int, likeText: String) {
        if (likeStatus == 1) {
            view.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_blue), null, null, null)
            org.jetbrains.anko.a.b(view, ContextCompat.getColor(context, com.renleria.base.R.color.colorPrimary))
        } else {
            view.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_black), null, null, null)
            org.jetbrains.anko.a.b(view, ContextCompat.getColor(context, R.color.color_999999))
        }
        view.text = likeText
    }

    override fun convert(helper: BaseViewHolder, item: NewsItemBean) {
        //标题
        helper.setText(R.id.tv_post_title, item.title)
        //来源
        helper.setText(R.id.tv_post_provenance, item.editor)

        //评论
        val commentText = if (item.disNum != 0)  StringUtils.convertNumber(item.disNum) else context.getString(R.string.news_comment)
        helper.setText(R.id.tv_comment, commentText)
        //点赞
        val likeText = formatLikeNum(item.likeNum)
        // The full bind uses the grey icon for not-liked and passes no color, while the payload
        // path uses the black icon, so an unliked row can differ between a full and a partial
        // bind.
        val awesomeDrawable = if (item.userIsLike == 1) R.mipmap.ic_news_awesome_blue else R.mipmap.ic_news_awesome_grey
        helper.getView<TextView>(R.id.tv_awesome).apply {
            setCompoundDrawables(loadDrawable(awesomeDrawable), null, null, null)
            text = likeText
        }

        //帖子图片
        item.imgList?.let {
            val postPhotoView = helper.getView<RecyclerView>(R.id.rv_post_photo)
            val gridLayoutManager = GridLayoutManager(context, 3)
            // Every URL is shown, with no cap on the count; the photo adapter gets the list size
            // as its constructor argument.
            val adapter: BaseQuickAdapter<String, BaseViewHolder> = NewsPhotoAdapter(it.size)
            postPhotoView.apply {
                layoutManager = gridLayoutManager
                this.adapter = adapter
                // Holder views are reused, so the spacing decoration is added only when none is
                // present; adding it on every bind would stack the spacing.
                if (itemDecorationCount == 0) addItemDecoration(
                    GridSpacingDecoration(
                        this@PostRecommendAdapter.context,
                        UIHelper.dp2px(this@PostRecommendAdapter.context, 5.0F),
                        0
                    )
                )
            }
            adapter.setList(it)
        }
        // A null or empty list hides the grid; a null list leaves the previous adapter attached.
        helper.setGone(R.id.rv_post_photo, item.imgList.isNullOrEmpty())

    }

    /**
     * An empty payload list means a full bind. A first payload of 0 shows a local like, which
     * refreshItem has recorded on the item (likeNum 4 became 5): only the like view is redrawn.
     * Other values change nothing. The first payload must be an Int, or the cast throws.
     */
    override fun convert(helper: BaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            val payload = payloads[0] as Int
            if (payload == 0) {
                val likeText = formatLikeNum(item.likeNum)
                val likeView = helper.getView<TextView>(R.id.tv_awesome)
                bindAwesome(likeView, item.userIsLike, likeText)
            }
        }
    }
}
