/*
 * Binds news post rows in a multi-type list and handles their taps. A full bind fills the title,
 * with an icon span when the post is pinned, plus the comment count, the like state, an optional
 * hot comment and a three-column photo grid. A tap on the like view or the comment like view
 * checks the login state and sends a like request. On a 200 reply the request marks the bean as
 * liked and raises its count, then notifies the adapter with payload 0 or 1. The payload form of
 * convert then redraws only that one like view, not the whole row. Other taps post a share event
 * or start NewsDetailActivity with the post id, title and comment count.
 */
package com.seldanex.kangeqiu.adapter.news

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.StringUtils
import com.renleria.base.helper.ToastHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.NewsPhotoAdapter
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity
import com.seldanex.kangeqiu.utils.DisposableManager
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.widget.AvatarView
import app.model.PositionText
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsPostProvider : BaseItemProvider<DataWrapper<*>>() {
    init {
        // Only views registered here reach onChildClick. Taps anywhere else in the row go to
        // onClick.
        addChildClickViewIds(R.id.tv_share, R.id.tv_comment, R.id.tv_awesome, R.id.tv_comment_awesome)
    }

    /**
     * A count of zero shows the label string rather than "0". Any other count goes through
     * StringUtils.convertNumber.
     */
    private fun formatLikeCount(likeNum: Int): String = if (likeNum != 0) StringUtils.convertNumber(likeNum) else context.getString(R.string.news_awesome)

    /**
     * The subscription is added to DisposableManager only when getInstance returns an instance.
     * Its reply toast is shown whatever the code is.
     */
    private fun likeNews(bean: NewsItemBean, id: String, position: Int) {
        DisposableManager.getInstance()?.add(App.getApplication().appComponent.getApiService().likeNews(id).compose(HttpClient.rxSchedulerHelper()).subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
            override fun onNext(t: BaseModel<*>) {
                // Only code 200 changes the bean. For example, likeNum 9 becomes 10 with
                // userIsLike 1, and only then is the row notified.
                if (t.code == 200) {
                    bean.userIsLike = 1
                    bean.likeNum += 1
                    // payload 0: the post itself was liked
                    getAdapter()?.notifyItemChanged(position, 0)
                }
                ToastHelper.showShort(context, t.message)
            }

            // A null exception or null message shows no toast.
            override fun onError(e: ApiException?) {
                e?.message?.let { ToastHelper.showShort(context, it) }
            }
        }))
    }

    /**
     * Works like likeNews, but on success it changes the bean's hot comment. If that comment is
     * null, nothing changes, yet payload 1 is still sent.
     */
    private fun likeComment(bean: NewsItemBean, id: String, position: Int) {
        DisposableManager.getInstance()?.add(App.getApplication().appComponent.getApiService().likeComment(id).compose(HttpClient.rxSchedulerHelper()).subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
            override fun onNext(t: BaseModel<*>) {
                if (t.code == 200) {
                    bean.comment?.let {
                        it.userIsLike = 1
                        it.like += 1
                    }
                    // payload 1: the hot comment was liked
                    getAdapter()?.notifyItemChanged(position, 1)
                }
                ToastHelper.showShort(context, t.message)
            }

            override fun onError(e: ApiException?) {
                e?.message?.let { ToastHelper.showShort(context, it) }
            }
        }))
    }

    /**
     * A state of 1 means liked: blue icon with the primary color. Any other value gets the black
     * icon and color_333333. Both icons come from loadDrawable, so they already have bounds.
     */
    private fun setLikeState(view: TextView, state: Int, text: String) {
        if (state == 1) {
            view.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_blue), null, null, null)
            org.jetbrains.anko.a.b(view, ContextCompat.getColor(context, com.renleria.base.R.color.colorPrimary))
        } else {
            view.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_black), null, null, null)
            org.jetbrains.anko.a.b(view, ContextCompat.getColor(context, R.color.color_333333))
        }
        view.text = text
    }

    /**
     * Only an unliked post (userIsLike 0) reacts, so a tap on a liked post does nothing. A post
     * without an id sends no request, and when no one is logged in, the LoginActivity call runs
     * instead.
     */
    private fun handleNewsLike(bean: NewsItemBean, position: Int) {
        if (bean.userIsLike == 0) {
            if (MemberStore.isLoggedIn(context)) bean.id?.let { likeNews(bean, it, position) }
            else org.jetbrains.anko.b.a.c(context, LoginActivity::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

    /**
     * The comment is read once for the check and again for its id. A null id means no request is
     * made.
     */
    private fun handleCommentLike(bean: NewsItemBean, position: Int) {
        val comment = bean.comment
        if (comment != null && comment.userIsLike == 0) {
            if (MemberStore.isLoggedIn(context)) {
                bean.comment?.id?.let { likeComment(bean, it, position) }
            } else org.jetbrains.anko.b.a.c(context, LoginActivity::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

    /**
     * setCompoundDrawables does not size drawables, so bounds are set here to the minimum size. If
     * there is no drawable, the result is null and no icon is drawn.
     */
    private fun loadDrawable(resId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    /**
     * Rows whose wrapped data is not a NewsItemBean ignore child taps.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: DataWrapper<*>, position: Int) {
        val bean = data.data
        if (bean is NewsItemBean) {
            when (view.id) {
                // Share posts PositionText with 4 and the post id on the default EventBus. The id
                // may be null.
                R.id.tv_share -> org.greenrobot.eventbus.EventBus.getDefault().post(PositionText(4, bean.id))
                R.id.tv_awesome -> handleNewsLike(bean, position)
                R.id.tv_comment_awesome -> handleCommentLike(bean, position)
                // Unlike the other detail starts, this one also passes isComment true.
                R.id.tv_comment -> org.jetbrains.anko.b.a.c(context, NewsDetailActivity::class.java, arrayOf(
                        "id" to bean.id,
                        "title" to bean.title,
                        "disNum" to bean.disNum,
                        "isComment" to true
                ))
            }
        }
    }

    /**
     * A tap on the whole row starts the detail screen with id, title and disNum only.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: DataWrapper<*>, position: Int) {
        super.onClick(helper, view, data, position)
        val bean = data.data
        if (bean is NewsItemBean) {
            org.jetbrains.anko.b.a.c(context, NewsDetailActivity::class.java, arrayOf(
                    "id" to bean.id,
                    "title" to bean.title,
                    "disNum" to bean.disNum
            ))
        }
    }

    /**
     * This provider is matched to rows by view type 3.
     */
    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_news_post

    /**
     * A full bind rebuilds every part of the row from the bean, including the photo adapter.
     */
    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        val bean = data.data
        if (bean is NewsItemBean) {
            // Only a top value of exactly 1 gets the icon.
            if (bean.top == 1) {
                val tv = helper.getView<TextView>(R.id.tv_post_title)
                // leading spaces leave room for the "top" icon span
                val builder = SpannableString("     " + bean.title)
                // This drawable uses its intrinsic size, while like icons use their minimum size.
                // The span covers characters 1 to 3, which lie inside the five leading spaces, so
                // no title text is replaced.
                var drawable = ContextCompat.getDrawable(context, R.mipmap.ic_news_top)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = if (drawable != null) ImageSpan(drawable) else null
                builder.setSpan(span, 1, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                tv.text = builder
            } else helper.setText(R.id.tv_post_title, bean.title)
            // A comment count of zero shows the label string instead of a number.
            helper.setText(R.id.tv_comment, if (bean.disNum != 0) StringUtils.convertNumber(bean.disNum) else context.getString(R.string.news_comment))
            val tvLike = helper.getView<TextView>(R.id.tv_awesome)
            val likeText = formatLikeCount(bean.likeNum)
            setLikeState(tvLike, bean.userIsLike, likeText)
            val comment = bean.comment
            // The hot comment's views are written only when a comment exists.
            if (comment != null) {
                helper.setText(R.id.tv_comment_content, comment.content)
                setLikeState(helper.getView(R.id.tv_comment_awesome), comment.userIsLike, formatLikeCount(comment.like))
                helper.setText(R.id.tv_comment_name, comment.user?.nickname)
                helper.getView<AvatarView>(R.id.iv_comment_avatar).setAvatarUrl(comment.user?.avatar, R.mipmap.ic_news_avatar, R.mipmap.ic_news_avatar)
            }
            // The hot comment block is hidden when there is no comment or its content is null or
            // empty.
            helper.setGone(R.id.cl_comment_hot, bean.comment == null || bean.comment?.content.isNullOrEmpty())
            val imgList = bean.imgList
            // Every bind creates a new three-column GridLayoutManager and NewsPhotoAdapter. The
            // image list is copied into a new ArrayList, and its size is given to the adapter.
            if (imgList != null) {
                val rvPhoto = helper.getView<RecyclerView>(R.id.rv_photo)
                val layoutManager = GridLayoutManager(context, 3)
                val photoList = ArrayList<String>()
                photoList.addAll(imgList)
                val adapter = NewsPhotoAdapter(photoList.size)
                rvPhoto.layoutManager = layoutManager
                rvPhoto.adapter = adapter
                adapter.setNewInstance(photoList)
                // A tap on any photo starts the same detail screen as a row tap. The tapped index
                // is not used.
                adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
                    override fun onItemClick(baseAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, childView: View, position: Int) {
                        org.jetbrains.anko.b.a.c(context, NewsDetailActivity::class.java, arrayOf(
                                "id" to bean.id,
                                "title" to bean.title,
                                "disNum" to bean.disNum
                        ))
                    }
                })
            }
            // The grid is hidden when the list is null or empty, even though an adapter may
            // already be attached.
            helper.setGone(R.id.rv_photo, bean.imgList.isNullOrEmpty())
        }
    }

    /**
     * Empty payloads fall back to the full bind. Otherwise only the first payload is read, and it
     * must be an Int. Value 0 redraws the post like view, 1 redraws the comment like view, and any
     * other value does nothing.
     */
    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>, payloads: List<Any>) {
        if (payloads.isEmpty()) convert(helper, data)
        else {
            val payloadType = payloads[0] as Int
            val bean = data.data
            if (bean is NewsItemBean) {
                when (payloadType) {
                    0 -> {
                        // likeNews changed the bean in place, so a later full bind still shows the
                        // like state and count. The count went up by one and is not fetched again
                        // from the server.
                        val tvLike = helper.getView<TextView>(R.id.tv_awesome)
                        val likeText = formatLikeCount(bean.likeNum)
                        setLikeState(tvLike, bean.userIsLike, likeText)
                    }
                    1 -> {
                        // Nothing is redrawn when the hot comment is null.
                        val comment = bean.comment
                        if (comment != null) {
                            val likeNumText = formatLikeCount(comment.like)
                            val tvCommentLike = helper.getView<TextView>(R.id.tv_comment_awesome)
                            // This branch restyles the view by itself instead of calling
                            // setLikeState. An unliked comment gets the grey icon with
                            // color_999999, while a full bind shows the black icon with
                            // color_333333.
                            if (comment.userIsLike == 1) {
                                tvCommentLike.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_blue), null, null, null)
                                org.jetbrains.anko.a.b(tvCommentLike, ContextCompat.getColor(context, com.renleria.base.R.color.colorPrimary))
                            } else {
                                tvCommentLike.setCompoundDrawables(loadDrawable(R.mipmap.ic_news_awesome_grey), null, null, null)
                                org.jetbrains.anko.a.b(tvCommentLike, ContextCompat.getColor(context, R.color.color_999999))
                            }
                            tvCommentLike.text = likeNumText
                        }
                    }
                }
            }
        }
    }
}
