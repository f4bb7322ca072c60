/*
 * Binds one comment row of a reply thread: avatar, nickname, time, like count and icon, up to
 * three photos, and content shown either plain or as a reply with the replied user's nickname
 * colored. The nested reply list is hidden on every bind. setLongClickPosition flags one item, and
 * convert draws that item's content on a highlight background. Taps on the like and content views
 * and long presses on the content come out as child click events of the base adapter.
 */
package com.seldanex.kangeqiu.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.ui.activity.PhotoViewerActivity
import com.seldanex.kangeqiu.widget.AvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import org.jetbrains.anko.startActivity

class NewsCommentSimpleAdapter :
    BaseQuickAdapter<NewsCommentItemBean, BaseViewHolder>(R.layout.item_news_detail_comment) {
    
    init {
        addChildClickViewIds(R.id.tv_comment_awesome, R.id.tv_comment_content)
        addChildLongClickViewIds(R.id.tv_comment_content)
    }

    /**
     * setCompoundDrawables needs bounds on the drawable, so they are set to its minimum size; a
     * resource that cannot be loaded gives null and no icon.
     */
    private fun loadDrawable(res: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, res)
        return drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    /**
     * "0" becomes the news_awesome label; any other count string is kept as it is.
     */
    private fun resolveLikeText(likeText: String): String {
        return when (likeText) {
            "0" -> {
                context.getString(R.string.news_awesome)
            }
            else -> likeText
        }
    }

    override fun convert(helper: BaseViewHolder, item: NewsCommentItemBean) {
        //头像
        helper.getView<AvatarView>(R.id.iv_comment_avatar)
            .setAvatarUrl(item.user?.avatar, R.mipmap.ic_news_avatar, R.mipmap.ic_news_avatar)

        //评论内容
        val view = helper.getView<TextView>(R.id.tv_comment_content)
        // Both branches set a color, so a recycled row drops a previous highlight.
        val bgColor =
            if (item.isLongClick) ContextCompat.getColor(context, R.color.color_share_game_time) else ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        helper.setBackgroundColor(R.id.tv_comment_content, bgColor)

        // Main replies show the content as it is; all others go through format_reply_content with
        // the replied user's nickname and the content.
        if (item.isMainReply) {
            view.text = item.content
        } else {
            // A null replyUser, nickname or content turns into the text "null" through toString.
            val commentContent = context.getString(
                R.string.format_reply_content,
                item.replyUser?.nickname.toString(),
                item.content.toString()
            )
            val stylish = SpannableStringBuilder(commentContent)
                .apply {
                    // The color runs from index 2 up to the first '：' in the formatted text; that
                    // character must occur at or after index 2, or the range is invalid and
                    // setSpan throws.
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_009AFF))
                        , 2, commentContent.indexOf("："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            view.text = stylish
        }

        //昵称
        helper.setText(R.id.tv_comment_name, item.user?.nickname)

        //时间
        helper.setText(R.id.tv_comment_time, item.time)

        helper.setText(R.id.tv_comment_awesome, item.like)
        val awesomeMap = item.userIsLike
        val like = item.like
        // Only userIsLike 1 gives the blue icon; the raw text set above is then replaced, with "0"
        // turned into the news_awesome label and a null like clearing the text.
        val likeDrawable = if (awesomeMap == 1) R.mipmap.ic_news_awesome_blue else R.mipmap.ic_news_awesome_grey
        val likeView = helper.getView<TextView>(R.id.tv_comment_awesome).apply {
            setCompoundDrawables(loadDrawable(likeDrawable), null, null, null)
        }
        likeView.text = like?.let { this.resolveLikeText(it) }

        item.imgList?.let {
            val imgList = ArrayList<String>()
            // The grid shows at most three photos: four URLs keep the first three.
            if (it.size >= 3) {
                imgList.addAll(it.subList(0, 3))
            } else {
                imgList.addAll(it)
            }
            val adapter: BaseQuickAdapter<String, BaseViewHolder>
                    = NewsCommentPhotoAdapter(imgList.size).apply {
                setList(imgList)
                // A tap on any photo passes the full untrimmed list under "photo" to
                // PhotoViewerActivity.
                setOnItemClickListener { _, _, _ ->
                    this@NewsCommentSimpleAdapter.context.startActivity<PhotoViewerActivity>("photo" to it)
                }
            }
            val gridLayoutManager = GridLayoutManager(context, 3)
            helper.getView<RecyclerView>(R.id.rv_comment_photo).apply {
                layoutManager = gridLayoutManager
                this.adapter = adapter
            }
        }
        // A null or empty list hides the grid; a null list leaves the previous adapter in place.
        helper.setGone(R.id.rv_comment_photo, item.imgList.isNullOrEmpty())

        helper.getView<RecyclerView>(R.id.rv_comment_reply).visibility = View.GONE
    }

    /**
     * Sets isLongClick on the item at position only and clears it on all others; then every row is
     * rebound to repaint the backgrounds.
     */
    fun setLongClickPosition(position: Int){
        for (i in 0 until data.size) {
            val item = getItem(i)
            item.isLongClick = i == position
        }
        notifyDataSetChanged()
    }
}
