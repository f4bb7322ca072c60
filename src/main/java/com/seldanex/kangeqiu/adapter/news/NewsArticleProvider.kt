/*
 * Renders news article rows and handles their clicks and likes. convert draws the title, comment
 * count, like state and picture from a NewsItemBean. A tap on the row opens NewsDetailActivity,
 * while a tap on the picture or the comment count opens it with isComment set. Tapping the like
 * label goes through onAwesomeClick to sendLike, which calls the like API, updates the bean in
 * place and notifies the adapter with payload 0. The payload overload of convert then redraws only
 * the like label through updateLikeView.
 */
package com.seldanex.kangeqiu.adapter.news

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renleria.base.helper.StringUtils
import com.renleria.base.helper.ToastHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity
import com.seldanex.kangeqiu.utils.DisposableManager
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.seldanex.kangeqiu.utils.MemberStore
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class NewsArticleProvider : BaseItemProvider<DataWrapper<*>>() {

    init {
        // Registers the views whose taps go to onChildClick rather than onClick.
        addChildClickViewIds(R.id.tv_comment, R.id.tv_awesome, R.id.iv_article_pic)
    }

    override val itemViewType: Int
        get() {
            return 2
        }

    override val layoutId: Int
        get() {
            return R.layout.item_news_article
        }

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        data.data.let {
            if (it is NewsItemBean) {
                // Pinned items (top == 1) get an icon drawn inside the title. Five spaces are put
                // before the title and an ImageSpan covers indices 1 to 3, that is characters 1
                // and 2, so the icon replaces them while the spaces at 0, 3 and 4 pad it from the
                // text.
                if (it.top == 1) {
                    val tv = helper.getView<TextView>(R.id.tv_article_title)
                    val spannable = SpannableString("     " + it.title)
                    val topIcon = ContextCompat.getDrawable(context, R.mipmap.ic_news_top)
                    // Bounds must be set here because ImageSpan draws the drawable at its bounds.
                    topIcon?.setBounds(0, 0, topIcon.intrinsicWidth, topIcon.intrinsicHeight)
                    val imageSpan = topIcon?.let { drawable -> ImageSpan(drawable) }
                    spannable.setSpan(imageSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    tv.setText(spannable)
                } else {
                    helper.setText(R.id.tv_article_title, it.title)
                }

                // A comment count of 0 shows the plain comment label instead of a number.
                helper.setText(
                    R.id.tv_comment,
                    if (it.disNum != 0)
                        StringUtils.convertNumber(it.disNum)
                    else
                        context.getString(R.string.news_comment)
                )

                updateLikeView(it, helper)

                ImageLoader2.loadImage(
                    context,
                    helper.getView(R.id.iv_article_pic),
                    it.img
                )
            }
        }
    }

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>, payloads: List<Any>) {
        // An empty payload list means a full rebind. Otherwise the first payload is read as an
        // Int, and any value other than 0 leaves the row unchanged.
        if (payloads.isEmpty()) {
            convert(helper, data)
        } else {
            when (payloads[0] as Int) {
                0 -> {
                    // 更新点赞显示
                    data.data.let {
                        if (it is NewsItemBean) {
                            // The bean is updated in sendLike when the like succeeds, before this
                            // payload arrives. For example, likeNum 41 becomes 42.
                            updateLikeView(it, helper)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: DataWrapper<*>, position: Int) {
        super.onClick(helper, view, data, position)
        data.data.let {
            if (it is NewsItemBean) {
                context.startActivity<NewsDetailActivity>(
                    "id" to it.id,
                    "title" to it.title,
                    "disNum" to it.disNum
                )
            }
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: DataWrapper<*>, position: Int) {
        data.data.let {
            if (it is NewsItemBean) {
                when (view.id) {
                    // Both the picture and the comment count open the detail screen with isComment
                    // true, unlike the whole-row click in onClick.
                    R.id.iv_article_pic, R.id.tv_comment -> {
                        context.startActivity<NewsDetailActivity>(
                            "id" to it.id,
                            "title" to it.title,
                            "disNum" to it.disNum,
                            "isComment" to true
                        )
                    }
                    R.id.tv_awesome -> {
                        onAwesomeClick(it, position)
                    }
                }
            }
        }


    }

    /**
     * 点赞，发送网络请求并显示效果
     */
    private fun sendLike(bean: NewsItemBean, id: String, position: Int) {
        // The subscription is held by DisposableManager. The toast shows the server message
        // whatever the code, while only code 200 marks the bean liked, adds one to likeNum and
        // sends payload 0 for the position captured at tap time.
        DisposableManager.getInstance()?.add(
            App.getApplication().appComponent.apiService()
                .likeNews(id)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(it: BaseModel<*>) {
                        if (it.code == 200) {
                            bean.userIsLike = 1
                            bean.likeNum += 1
                            getAdapter()?.notifyItemChanged(
                                position, 0
                            )
                        }
                        ToastHelper.showShort(context, it.message)
                    }

                    // Errors only show a toast when a message exists; the bean is not changed, so
                    // the user can tap again.
                    override fun onError(exception: ApiException?) {
                        exception?.message?.let {
                            ToastHelper.showShort(context, it)
                        }
                    }
                })
        )
    }

    /**
     * A likeNum of 0 shows the like label text; otherwise the count goes through
     * StringUtils.convertNumber. userIsLike == 1 picks the blue icon and the primary colour, and
     * any other value picks the grey icon and color_999999.
     */
    private fun updateLikeView(bean: NewsItemBean, holder: BaseViewHolder) {
        var likeNum = context.getString(R.string.news_awesome)
        if (bean.likeNum != 0) {
            likeNum = StringUtils.convertNumber(bean.likeNum)
        }

        val tv = holder.getView<TextView>(R.id.tv_awesome)

        if (bean.userIsLike == 1) {
            tv.setCompoundDrawables(
                loadTintedDrawable(R.mipmap.ic_news_awesome_blue),
                null,
                null,
                null
            )
            tv.textColor = ContextCompat.getColor(context, com.renleria.base.R.color.colorPrimary)
        } else {
            tv.setCompoundDrawables(
                loadTintedDrawable(R.mipmap.ic_news_awesome_grey),
                null, null, null
            )
            tv.textColor = ContextCompat.getColor(context, R.color.color_999999)
        }
        tv.text = likeNum
    }

    private fun loadTintedDrawable(resId: Int): Drawable? {
        // setCompoundDrawables uses the drawable's own bounds, so they are set here from its
        // minimum width and height; without them the icon would not show.
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        return drawable
    }

    private fun onAwesomeClick(bean: NewsItemBean, position: Int) {
        // Only an unliked item reacts. A logged-out user is sent to LoginActivity, and an item
        // with a null id sends nothing.
        if (bean.userIsLike == 0) {
            if (MemberStore.isLoggedIn(context)) {
                bean.id?.let {
                    sendLike(bean, it, position)
                }
            } else {
                context.startActivity<LoginActivity>()
            }
        }
    }
}
