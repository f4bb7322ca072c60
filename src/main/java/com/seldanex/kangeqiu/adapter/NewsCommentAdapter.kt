/*
 * Binds one comment row of a news detail list: avatar, content, nickname, time, like count and
 * thumb icon, up to three photos in a three-column grid, and a nested list of replies. Taps on a
 * reply or on the reply-count header send the comment id through CommentActionListener, so
 * setOnCommentActionListener must run before those taps reach anyone. setLongClickPosition flags
 * one item, and convert paints that item's content on a highlight background. Taps on the like and
 * content views and long presses on the content come out as child click events of the base
 * adapter.
 */
package com.seldanex.kangeqiu.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.ui.activity.PhotoViewerActivity
import com.seldanex.kangeqiu.widget.AvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import org.jetbrains.anko.startActivity

class NewsCommentAdapter :
    BaseQuickAdapter<NewsCommentItemBean, BaseViewHolder>(R.layout.item_news_detail_comment) {

    /**
     * Null until setOnCommentActionListener runs; until then, reply and header taps do nothing.
     */
    private var listener: CommentActionListener? = null

    init {
        addChildClickViewIds(R.id.tv_comment_awesome, R.id.tv_comment_content)
        addChildLongClickViewIds(R.id.tv_comment_content)
    }

    /**
     * setCompoundDrawables draws a drawable inside its own bounds, so the bounds are set here to
     * its minimum size; a resource that cannot be loaded gives null and no icon.
     */
    private fun loadDrawable(res: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, res)
        return drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    /**
     * A count of "0" is replaced by the news_awesome label; any other string, such as "12", is
     * shown unchanged.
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
        helper.setText(R.id.tv_comment_content, item.content)
        // The color is set in both branches, so a recycled view never keeps an old highlight.
        val bgColor =
            if (item.isLongClick) ContextCompat.getColor(context, R.color.color_share_game_time) else ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        helper.setBackgroundColor(R.id.tv_comment_content, bgColor)

        //昵称
        helper.setText(R.id.tv_comment_name, item.user?.nickname)

        //时间
        helper.setText(R.id.tv_comment_time, item.time)

        helper.setText(R.id.tv_comment_awesome, item.like)
        val awesomeMap = item.userIsLike
        val like = item.like
        // Only userIsLike equal to 1 gives the blue icon; 0 or any other value gives grey.
        val likeDrawable = if (awesomeMap == 1) R.mipmap.ic_news_awesome_blue else R.mipmap.ic_news_awesome_grey
        val likeView = helper.getView<TextView>(R.id.tv_comment_awesome).apply {
            setCompoundDrawables(loadDrawable(likeDrawable), null, null, null)
        }
        // Replaces the raw text set above with the resolved text; a null like leaves the view with
        // no text.
        likeView.text = like?.let { this.resolveLikeText(it) }

        item.imgList?.let {
            val imgList = ArrayList<String>()
            // At most three photos are shown: five URLs keep the first three, and two URLs keep
            // both.
            if (it.size >= 3) {
                imgList.addAll(it.subList(0, 3))
            } else {
                imgList.addAll(it)
            }
            val adapter: BaseQuickAdapter<String, BaseViewHolder>
                    = NewsCommentPhotoAdapter(imgList.size).apply {
                setList(imgList)
                // Any photo tap opens PhotoViewerActivity with the whole untrimmed list under the
                // "photo" extra, not only the three shown.
                setOnItemClickListener { _, _, _ ->
                    this@NewsCommentAdapter.context.startActivity<PhotoViewerActivity>("photo" to it)
                }
            }
            // A new grid manager and photo adapter are made on every bind, replacing those left on
            // a recycled holder.
            val gridLayoutManager = GridLayoutManager(context, 3)
            helper.getView<RecyclerView>(R.id.rv_comment_photo).apply {
                layoutManager = gridLayoutManager
                this.adapter = adapter
            }
        }
        // When imgList is null, the grid above is not rebound, only hidden here.
        helper.setGone(R.id.rv_comment_photo, item.imgList.isNullOrEmpty())

        if (!item.replies.isNullOrEmpty() && item.replies!!.size > 0) {
            val replyAdapter: BaseQuickAdapter<ReplyBean, BaseViewHolder> =
                ReplyAdapter().apply {
                    // Tapping any reply reports the parent comment's id, not the reply's.
                    setOnItemClickListener { _, _, _ ->
                        listener?.onCommentSelected(item.id)
                    }
                }

            val replyView = helper.getView<RecyclerView>(R.id.rv_comment_reply)
            val linearLayoutManager = LinearLayoutManager(context)
            replyView.layoutManager = linearLayoutManager
            replyView.adapter = replyAdapter
            replyView.visibility = View.VISIBLE

            // More than two replies adds a header whose comment_count text is built from
            // commentsNum and shows the first three replies: with 5 replies, the list holds the
            // header plus replies 0, 1 and 2. The reply adapter is new on each bind, so the header
            // is added only once.
            if (item.replies!!.size > 2) {
                val headView = TextView(context).apply {
                    setPadding(
                        UIHelper.dp2px(this@NewsCommentAdapter.context, 10.0F), 0, 0,
                        UIHelper.dp2px(this@NewsCommentAdapter.context, 10.0F)
                    )
                    setTextColor(ContextCompat.getColor(this@NewsCommentAdapter.context, R.color.color_009AFF))
                    text = this@NewsCommentAdapter.context.getString(R.string.comment_count, item.commentsNum)
                    setOnClickListener {
                        listener?.onCommentSelected(item.id)
                    }
                }
                replyAdapter.addHeaderView(headView)
                val commentList = item.replies!!.subList(0, 3)
                replyAdapter.setNewInstance(commentList)
            } else {
                replyAdapter.setNewInstance(item.replies)
            }
        } else {
            // With no replies, the nested list is hidden and keeps whatever adapter it had.
            helper.getView<RecyclerView>(R.id.rv_comment_reply).visibility = View.GONE
        }
    }

    /**
     * Only the item at position gets isLongClick true and every other item is cleared, so at most
     * one row is highlighted; a position outside the list clears them all. The full refresh
     * rebinds every row so that the backgrounds repaint.
     */
    fun setLongClickPosition(position: Int){
        for (i in 0 until data.size) {
            val item = getItem(i)
            item.isLongClick = i == position
        }
        notifyDataSetChanged()
    }

    fun setOnCommentActionListener(listener: CommentActionListener){
        this.listener = listener
    }

    /**
     * Receives the id of the comment whose reply or reply header was tapped.
     */
    interface CommentActionListener {
        fun onCommentSelected(id: String)
    }
}
