package com.seldanex.kangeqiu.ui.fragment.news

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.StringUtils
import com.renleria.base.helper.TimeZoneUtil
import com.renleria.base.helper.ToastHelper
import com.renleria.base.helper.UIHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.NewsCommentPhotoAdapter
import com.seldanex.kangeqiu.adapter.NewsCommentSimpleAdapter
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.NewsCommentDetailBean
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.PostCommentBean
import com.seldanex.kangeqiu.bean.UserBean
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.ui.activity.PhotoViewerActivity
import com.seldanex.kangeqiu.utils.CopyPopupHelper
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.widget.AvatarView
import com.seldanex.kangeqiu.widget.CommentInputDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.calmebex.kangeqiu.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.model.PositionText
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Calendar

class CommentDetailFragment() : DialogFragment(), OnRefreshListener, OnLoadMoreListener, OnItemClickListener,
    OnItemChildClickListener {

    /**
     * Id of the main comment whose replies are shown; it is sent to the replies and like requests,
     * and comparing a reply target against it decides whether a new local reply is a direct reply
     * (see addReplyLocally).
     */
    private var commentId: String = "0"
    private var newsId: String? = null
    private var newsIdValue: Int = 0
    private var userId: String = "0"
    /**
     * likeNum and isLike describe the news article's footer like button, filled from the
     * arguments; detailLikeNum and userIsLike below describe the main comment's own like button,
     * filled from the server response.
     */
    private var likeNum: Int = 0
    private var isLike: Boolean = false
    private var detailLikeNum: Int = 0
    private var userIsLike: Int = 0
    private var userNickname: String = ""
    private var commentAdapter: NewsCommentSimpleAdapter? = null
    /**
     * Page of replies currently loaded; loadComments moves it before each request and
     * DetailSubscriber.onError moves it back when a load-more fails.
     */
    private var page: Int = 1
    private val disposables = CompositeDisposable()
    /**
     * Each assignment also adds the new request to disposables, so overwriting this field with a
     * newer request still leaves the earlier one in the composite and it is disposed in onDestroy.
     */
    private var requestDisposable: Disposable? = null
        set(value) {
            field = value
            value?.let { disposables.add(it) }
        }
    /**
     * Replies shown so far across all pages; after a refresh this list is handed to the adapter
     * with setNewInstance, so later pages appended here show up after notifyDataSetChanged.
     */
    private var replies: MutableList<NewsCommentItemBean> = mutableListOf()
    /**
     * Reply count kept as text because it is both shown through R.string.all_reply and incremented
     * locally after a successful post.
     */
    private var commentCount: String = "0"
    private var commentInputDialog: CommentInputDialog? = null

    /**
     * Views are looked up here rather than in onCreateView because the layout is inflated there
     * and must exist first; every lookup is null-safe except the reply list, which is forced with
     * !!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        val tvDetailTitle: TextView? = view?.findViewById<TextView>(R.id.tv_detail_title)
        tvDetailTitle?.text = getString(R.string.comment_detail, "")
        val tvAllReplies: TextView? = view?.findViewById<TextView>(R.id.tv_all_reply)
        // commentCount is still "0" at this point; DetailSubscriber rewrites this text once the
        // server count arrives.
        tvAllReplies?.text = getString(R.string.all_reply, commentCount)

        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        // The refresh listeners are set as lambdas here; they do the same as the onRefresh and
        // onLoadMore overrides further down.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(OnLoadMoreListener {
            loadComments(false)

        })
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(OnRefreshListener {
            loadComments(true)
        })

        commentAdapter = NewsCommentSimpleAdapter()
        // Long-pressing a reply marks its row through setLongClickPosition, shows a copy popup for
        // its content, and clears the mark with -1 when the popup is dismissed; returning true
        // consumes the long click so the normal item click does not also fire.
        commentAdapter?.setOnItemLongClickListener(
            OnItemLongClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as NewsCommentItemBean
                commentAdapter?.setLongClickPosition(position)
                val popupHelper = CopyPopupHelper()
                popupHelper.setListener(object : CopyPopupHelper.PopupDismissListener {
                    override fun onDismiss() {
                        commentAdapter?.setLongClickPosition(-1)
                    }
                })
                popupHelper.showCopyPopup(
                    context, view, item.content
                )
                true
            })
        commentAdapter?.setOnItemChildClickListener(this@CommentDetailFragment)
        commentAdapter?.setOnItemClickListener(this@CommentDetailFragment)
        val rvComment: RecyclerView = view?.findViewById<RecyclerView>(R.id.rv_comment)!!
        rvComment.adapter = commentAdapter
        rvComment.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        view?.findViewById<TextView>(R.id.tv_comment_awesome)?.setOnClickListener {
            // userIsLike is 0 until the detail response arrives, and toggleLike ignores the tap
            // once it is 1, so the main comment can only be liked, not unliked.
            toggleLike(false, 0, commentId, userIsLike)
        }
        // Both the footer input and tapping the main comment open the input with the comment id as
        // the reply target, which makes addReplyLocally treat the result as a direct reply with no
        // quoted user.
        view?.findViewById<TextView>(R.id.tv_footer_input)?.setOnClickListener {
            openCommentDialog(
                commentId, commentId,
                userNickname, ""
            )
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_comment_detail)?.setOnClickListener{
            openCommentDialog(
                commentId, commentId,
                userNickname, ""
            )
        }
        view?.findViewById<LinearLayout>(R.id.ll_footer_awesome)?.setOnClickListener {
            likeNews()
        }
        view?.findViewById<ImageView>(R.id.iv_footer_share)?.setOnClickListener {
            EventBus.getDefault().post(
                PositionText(
                    5,
                    newsId
                )
            )
        }

        // The footer avatar uses the "local" preference when present and falls back to "avatar";
        // the like state is refreshed even when the user is logged out, which then only sets the
        // count text.
        context?.let {
            if (MemberStore.isLoggedIn(it)) {
                val local = SPHelper.getString(it, "local")
                val avatar = SPHelper.getString(it, "avatar")
                if (!local.isNullOrEmpty()) {
                    view?.findViewById<AvatarView>(R.id.iv_footer_avatar)
                        ?.setAvatarUrl(
                            local,
                            R.mipmap.ic_news_avatar,
                            R.mipmap.ic_news_avatar
                        )
                } else {
                    view?.findViewById<AvatarView>(R.id.iv_footer_avatar)
                        ?.setAvatarUrl(
                            avatar,
                            R.mipmap.ic_news_avatar,
                            R.mipmap.ic_news_avatar
                        )
                }

            }
            refreshFooterAwesome(it)
        }

        // The first page is requested as a refresh, which resets page to 1 before the request.
        loadComments(true)
    }

    /**
     * 获取点赞和取消点赞的状态Drawable
     */
    private fun getAwesomeDrawable(resId: Int): Drawable? {
        // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws a drawable at its current bounds; null is returned once the fragment has no
        // context.
        return context?.let {
            val drawable = ContextCompat.getDrawable(it, resId)
            drawable?.setBounds(
                0,
                0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight()
            )
            drawable
        }
    }

    /**
     * 获取点赞文字的自定义内容
     *
     * @param likeNum 点赞数量，如果为0则显示默认的点赞文字
     */
    private fun getAwesomeText(likeNum: Int): String {
        // A count of 0 shows the localized default like label, and so does an empty string if the
        // fragment has no context; any other count goes through StringUtils.convertNumber.
        return if (likeNum != 0) StringUtils.convertNumber(likeNum) else context?.getString(R.string.news_awesome)?:""
    }

    /**
     * 加载评论列表
     *
     * @param isRefresh 是否刷新
     */
    private fun loadComments(isRefresh: Boolean) {
        // Refresh resets to page 1 and load-more advances first, so with pages 1 and 2 loaded,
        // load-more asks for page 3; if that fails, onError steps back to 2 so the next attempt
        // asks for 3 again.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        requestDisposable = App.getApplication()
            .appComponent
            .apiService()
            .getCommentReplies(
                commentId,
                page
            ).compose(HttpClient.rxSchedulerHelper())
            .compose(HttpClient.handleResult())
            .subscribeWith(
                DetailSubscriber(
                    isRefresh
                )
            )
    }

    /**
     * Handles one replies response; isRefresh records which kind of load started it so the
     * matching refresh-layout finish call is made and the reply list is replaced rather than
     * appended.
     */
    private inner class DetailSubscriber(private val isRefresh: Boolean) :
        HttpSubscriber<NewsCommentDetailBean>() {
        override fun onNext(newsCommentDetailBean: NewsCommentDetailBean) {
            // String.format with "%s" turns a null count or user field into the text "null"
            // instead of failing.
            this@CommentDetailFragment.commentCount = String.format("%s", newsCommentDetailBean.commentsNum)
            this@CommentDetailFragment.userId = String.format("%s", newsCommentDetailBean.user?.id)
            this@CommentDetailFragment.userNickname = String.format("%s", newsCommentDetailBean.user?.nickname)

            // The main comment's user is stored as the view tag of the detail header.
            view?.findViewById<ConstraintLayout>(R.id.cl_comment_detail)?.tag=newsCommentDetailBean.user

            view?.findViewById<TextView>(R.id.tv_detail_title)?.text = getString(R.string.comment_detail, "")
            view?.findViewById<AvatarView>(R.id.iv_comment_avatar)
                ?.setAvatarUrl(
                    newsCommentDetailBean.user?.avatar,
                    R.mipmap.ic_news_avatar,
                    R.mipmap.ic_news_avatar
                )
            view?.findViewById<TextView>(R.id.tv_comment_content)?.setText(newsCommentDetailBean.content)
            view?.findViewById<TextView>(R.id.tv_comment_name)?.setText(newsCommentDetailBean.user?.nickname)
            view?.findViewById<TextView>(R.id.tv_comment_time)?.setText(newsCommentDetailBean.time)
            view?.findViewById<TextView>(R.id.tv_all_reply)?.text = getString(R.string.all_reply,commentCount)

            // The like count is read through its string form and parsed; a null count becomes 0.
            detailLikeNum = if (newsCommentDetailBean.like!=null) Integer.parseInt(newsCommentDetailBean.like!!
                .toString()) else 0
            userIsLike = newsCommentDetailBean.userIsLike

            view?.findViewById<TextView>(R.id.tv_comment_awesome)?.let {
                applyAwesomeState(
                    it,
                    userIsLike,
                    getAwesomeText(detailLikeNum)
                )
            }
            // At most three images are placed in the three-column grid, but the click listener
            // gets the full list, so with five images the grid shows the first three and the
            // viewer receives all five.
            val photoList: List<String>? = newsCommentDetailBean.imgList
            if (photoList != null) {

                val clickPhotoList: MutableList<String> = ArrayList()
                if (photoList.size >= 3) {
                    clickPhotoList.addAll(photoList.subList(0, 3))
                } else {
                    clickPhotoList.addAll(photoList)
                }
                val photoAdapter = NewsCommentPhotoAdapter(
                    clickPhotoList.size
                )
                photoAdapter.setList(clickPhotoList)
                photoAdapter.setOnItemClickListener(
                    PhotoClickListener(photoList))
                val gridLayoutManager = GridLayoutManager(context, 3)
                view?.findViewById<RecyclerView>(R.id.rv_comment_photo)?.layoutManager = gridLayoutManager
                view?.findViewById<RecyclerView>(R.id.rv_comment_photo)?.adapter = photoAdapter
            }
            // Visibility is decided separately from the block above, so a null or empty image list
            // hides the grid.
            view?.findViewById<RecyclerView>(R.id.rv_comment_photo)?.visibility = if (newsCommentDetailBean.imgList.isNullOrEmpty()) View.GONE else View.VISIBLE

            val list = newsCommentDetailBean.replies
            // A null replies list leaves the existing list unchanged; a non-null one replaces it
            // on refresh or is appended to on load-more.
            list?.let {
                if (isRefresh) {
                    replies.clear()
                }
                replies.addAll(it)
                if (isRefresh) {
                    commentAdapter?.setNewInstance(replies)
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    commentAdapter?.notifyDataSetChanged()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                }
            }
            // An empty page 1 switches the screen to the empty state through loadEmpty; an empty
            // later page only reaches the refresh layout call below.
            newsCommentDetailBean.replies?.let {
                if (it.isEmpty()) {
                    if (page == 1) {
                        loadEmpty()
                    }
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.L(true)
                }
            }
        }

        /**
         * On failure of the first page the empty state is shown; on a later page the page number
         * is decremented so the same page is requested again next time.
         */
        override fun onError(ex: ApiException?) {
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            } else {
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            }

            if (page == 1) {
                loadEmpty()
            } else {
                page--
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.w(false)
            }

        }
    }

    /**
     * 点赞和取消点赞
     *
     * @param isReply  是否为回复的点赞
     * @param id       回复点赞即为回复id，主评论点赞即为评论id
     * @param isAwesom 0表示不赞，1表示赞
     */
    private fun toggleLike(isReply: Boolean, position: Int, id: String, isAwesom: Int) {
        // A value of 1 means the item is already liked, so the call returns and never sends an
        // unlike request.
        if (isAwesom == 1) {
            return
        }


        // A logged-out user is sent to LoginActivity and no request is made; the check sits inside
        // context?.let, so it only runs while the fragment has a context.
        context?.let {
            if (!MemberStore.isLoggedIn(it)) {
                requireActivity().startActivity<LoginActivity>()
                return
            }
        }



        requestDisposable = App.getApplication()
            .appComponent
            .apiService()
            .likeComment(id)
            .compose(HttpClient.rxSchedulerHelper())
            .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                override fun onNext(commentLikeBaseBean: BaseModel<*>) {
                    // Local state changes only on code 200, but the server message is shown as a
                    // toast whatever the code.
                    if (commentLikeBaseBean.code == 200) {
                        // For a reply, the item is marked liked and its like string is increased
                        // by one, for example "4" becomes "5", then only that row is rebound; a
                        // null like counts as 0.
                        if (isReply) {
                            val item =
                                commentAdapter?.getItem(position) as NewsCommentItemBean?
                            item?.userIsLike = if (isAwesom == 0) 1 else 0
                            val itemNumber =
                                commentAdapter?.getItem(position) as NewsCommentItemBean?
                            val itemLike = itemNumber?.like?.toInt() ?: 0
                            item?.like = (itemLike.plus(
                                1
                            )).toString()
                            commentAdapter?.notifyItemChanged(position)
                        } else {
                            // For the main comment the counter is increased and the button is
                            // drawn with state 1, which also disables it through
                            // applyAwesomeState.
                            userIsLike = if (isAwesom == 0) 1 else 0
                            detailLikeNum++
                            view?.findViewById<TextView>(R.id.tv_comment_awesome)?.let {
                                applyAwesomeState(
                                    it,
                                    1,
                                    getAwesomeText(detailLikeNum)
                                )
                            }
                        }
                    }
                    ToastHelper.showShort(context, commentLikeBaseBean.message)
                }

                override fun onError(ex: ApiException?) {
                    ex?.message?.let {
                        ToastHelper.showShort(this@CommentDetailFragment.context, it)
                    }
                }
            })
    }

    /**
     * 新闻点赞
     */
    private fun likeNews() {
        // isLike starts from the "isLike" argument, so an article already liked when the dialog
        // opened cannot be liked again here.
        if (isLike) {
            return
        }
        context?.let {

            if (!MemberStore.isLoggedIn(it)) {
                requireActivity().startActivity<LoginActivity>()
                return
            }

        // The request is sent only inside context?.let, so nothing is sent while the fragment has
        // no context.
        requestDisposable = App.getApplication()
            .appComponent
            .apiService()
            .likeNews(newsId)
            .compose(HttpClient.rxSchedulerHelper())
            .subscribeWith(
                LikeSubscriber(
                    it
                )
            )
        }
    }

    /**
     * Holds the context captured when the like was sent so refreshFooterAwesome can read login
     * state and colours with it when the response arrives.
     */
    private inner class LikeSubscriber(private val ctx: Context) :
        HttpSubscriber<BaseModel<*>>() {
        override fun onNext(newsLikeBaseBean: BaseModel<*>) {
            if (newsLikeBaseBean.code == 200) {
                // The count is increased locally rather than reread from the server; for example
                // 12 becomes 13, and refreshFooterAwesome then disables the footer button.
                likeNum++
                isLike = true
                refreshFooterAwesome(ctx)
            }

            ToastHelper.showShort(context, newsLikeBaseBean.message)

        }

        override fun onError(ex: ApiException?) {
            ex?.message?.let {
                ToastHelper.showShort(context, it)
            }
        }
    }

    /**
     * footer点赞框进行赋值和显示
     */
    private fun refreshFooterAwesome(ctx: Context) {
        // Same label rule as getAwesomeText, but for the article count.
        val likeText: String =
            if (likeNum != 0) StringUtils.convertNumber(likeNum) else getString(R.string.news_awesome)
        view?.findViewById<TextView>(R.id.tv_footer_awesome)?.text = likeText
        // The footer is only switched to the disabled, highlighted look; nothing here switches it
        // back, so a liked state stays until the dialog is rebuilt.
        if (MemberStore.isLoggedIn(ctx) && isLike) {
            view?.findViewById<LinearLayout>(R.id.ll_footer_awesome)?.setEnabled(false)
            view?.findViewById<ImageView>(R.id.iv_footer_awesome)?.setEnabled(false)
            view?.findViewById<TextView>(R.id.tv_footer_awesome)?.setEnabled(false)
            view?.findViewById<ImageView>(R.id.iv_footer_awesome)
                ?.setImageResource(R.mipmap.ic_news_awesome_blue)
            view?.findViewById<TextView>(R.id.tv_footer_awesome)?.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.colorPrimary
                )
            )
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout inflated here is the one every findViewById in this class searches.
        return inflater.inflate(R.layout.fragment_comment_detail, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments read here are "commentId", "likeNum", "isLike" and "id"; a missing bundle
        // leaves all defaults in place, including commentId "0".
        val bundle = arguments
        if (bundle != null) {
            // Adding an empty string makes the result a non-null String; a missing key produces
            // the text "null".
            commentId = bundle.getString("commentId")+""
            likeNum = bundle.getInt("likeNum", 0)
            isLike = bundle.getBoolean("isLike", false)

            val strId: String? = bundle.getString("id")
            newsId = strId
            // The article id is kept both as text for likeNews and the share event and as an Int
            // for postComment; a non-numeric id makes parseInt throw here.
            if (newsId != null) {
                newsIdValue = Integer.parseInt(newsId.toString())
            }

        }
    }

    /**
     * Tapping a reply opens the input targeted at that reply: the main comment id stays the
     * parent, and the reply's id, nickname and avatar become the reply target used by
     * addReplyLocally.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as NewsCommentItemBean
        openCommentDialog("${commentId}", "${item.id}", "${item.user?.nickname}", "${item.user?.avatar}")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as NewsCommentItemBean
        // Only the like icon and the content text react; the like path is skipped when the reply
        // has no id.
        when (view.id) {
            R.id.tv_comment_awesome -> {
                item.id?.let {
                    toggleLike(true, position, it, item.userIsLike)
                }
            }
            R.id.tv_comment_content -> {
                openCommentDialog("${commentId}", "${item.id}", "${item.user?.nickname}", "${item.user?.avatar}")
            }
            else -> {
            }
        }

    }

    /**
     * 加载空数据的情况下
     */
    fun loadEmpty() {
        // Hides the list and shows the empty text; addReplyLocally reverses both when a reply is
        // posted.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility=View.GONE
        view?.findViewById<TextView>(R.id.tv_comment_empty)?.visibility=View.VISIBLE
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadComments(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadComments(false)
    }

    /**
     * Opens PhotoViewerActivity with the full image list under the key "photo"; the tapped
     * position is not passed on.
     */
    inner class PhotoClickListener(var photos: List<String>) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            context?.startActivity<PhotoViewerActivity>("photo" to photos)
        }

    }

    /**
     * 弹出评论输入框
     */
    private fun openCommentDialog(id: String, replyId: String, nickName: String, avatar: String) {
        // Login is checked against the application context, so this check works even if the
        // fragment has no context, in which case no dialog is built.
        if (!MemberStore.isLoggedIn(App.getApplication())) {
            context?.startActivity<LoginActivity>()
            return
        }
        // A new CommentInputDialog is built on every call with the reply target and nickname of
        // this tap, so the send listener below always captures the current target.
        if (commentInputDialog != null) {
            commentInputDialog = null
        }
        context?.let {
            commentInputDialog = CommentInputDialog(
                it,
                R.style.CommentDialogStyle2,
                replyId,
                nickName
            )
            commentInputDialog?.let {
                it.getWindow()
                    ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                it.setHint(getString(R.string.news_detail_input_tips))
                it.show()
                it.setOnCommentSendListener(
                    object :
                        CommentInputDialog.OnCommentSendListener {
                        override fun onSend(comment: String?) {
                            // A null comment returns from onSend without sending anything.
                            sendComment(
                                comment ?: return, id, replyId, nickName, avatar
                            )
                        }
                    }
                )
            }

        }

        // Runs after show, passing the same reply target and nickname again.
        commentInputDialog?.setUserInfo(replyId, nickName)
    }

    /**
     * 发送评论
     */
    private fun sendComment(content: String, id: String, replyId: String, nickName: String, avatar: String) {

        // The input dialog is dismissed right after the request is subscribed, without waiting for
        // the response, so a failed post only shows a toast and the typed text is not kept.
        requestDisposable = App.getApplication()
            .appComponent
            .apiService()
            .postComment(1, newsIdValue, "1", id, replyId, content)
            .compose(HttpClient.rxSchedulerHelper())
            .compose(HttpClient.handleResult())
            .subscribeWith(object : HttpSubscriber<PostCommentBean>() {
                override fun onNext(postCommentBean: PostCommentBean) {
                    // The shown count grows by one on success, for example "12" becomes "13"; text
                    // that is not a number is left as it is.
                    commentCount = commentCount.toIntOrNull()?.plus(1)?.toString() ?: commentCount

                    view?.findViewById<TextView>(R.id.tv_all_reply)?.text =
                        getString(R.string.all_reply, commentCount)

                    // The new reply is inserted locally from the returned id and the sent text
                    // instead of reloading the page.
                    addReplyLocally(postCommentBean.id, content, replyId, nickName, avatar)
                    ToastHelper.showShort(context, context?.getString(R.string.comment_successful))
                }

                override fun onError(exception: ApiException) {
                    ToastHelper.showShort(context, exception.message)
                }
            })

        commentInputDialog?.dismiss()
    }

    /**
     * 添加评论到本地
     */
    private fun addReplyLocally(commentId: String, content: String, userId: String, nickName: String, avatar: String) {
        val commentItemBean =
            NewsCommentItemBean()
        // The author is the current user read from the "memberID", "name" and "avatar"
        // preferences; outside a context the user object stays empty.
        val user = UserBean()
        context?.let {
            user.id = SPHelper.getString(it,"memberID")
            user.nickname = SPHelper.getString(it,"name")
            user.avatar = SPHelper.getString(it,"avatar")
        }
        commentItemBean.user = user

        commentItemBean.id = commentId
        commentItemBean.content = content
        commentItemBean.userIsLike = 0
        commentItemBean.like = "0"
        commentItemBean.type = 1
        val calendar = Calendar.getInstance()
        // The time is built from the current device time through TimeZoneUtil.secondToTime.
        commentItemBean.time = TimeZoneUtil.secondToTime(calendar.timeInMillis)

        // When the target equals the main comment id, as with the footer input, the reply is
        // direct and gets no replyUser; otherwise the tapped reply's id, nickname and avatar are
        // stored as the replied-to user.
        if (this@CommentDetailFragment.commentId == userId) {
            commentItemBean.isMainReply = true
        } else {
            commentItemBean.isMainReply = false
            val replyUser = UserBean()
            replyUser.id = userId
            replyUser.nickname = nickName
            replyUser.avatar = avatar
            commentItemBean.replyUser = replyUser
        }
        // Inserting at index 0 puts the new reply at the top regardless of which page is loaded,
        // and the list is made visible again in case the empty state was showing.
        commentAdapter?.addData(0,commentItemBean)
        commentAdapter?.notifyDataSetChanged()
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility=View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_comment_empty)?.visibility=View.GONE
    }

    /**
     * 更新点赞状态，包括样式，颜色等
     *
     * @param awesom 点赞按钮
     * @param state  点击状态
     * @param text   点赞文字
     */
    private fun applyAwesomeState(awesom: TextView, state: Int, text: String) {
        // State 1 shows the blue icon, the primary colour and a disabled button; any other value
        // shows the black icon, grey text and an enabled button. Nothing is changed while the
        // fragment has no context.
        val drawable: Drawable?
        var color = -1
        context?.let {
            if (state == 1) {
                drawable =
                    getAwesomeDrawable(R.mipmap.ic_news_awesome_blue)
                awesom.setCompoundDrawables(drawable, null, null, null)
                awesom.setEnabled(false)
                color = R.color.colorPrimary
            } else {
                drawable =
                    getAwesomeDrawable(R.mipmap.ic_news_awesome_black)
                awesom.setCompoundDrawables(drawable, null, null, null)
                awesom.setEnabled(true)
                color = R.color.color_999999
            }
            awesom.setTextColor(ContextCompat.getColor(it, color))
            awesom.setText(text)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Every request assigned to requestDisposable is also collected in disposables, so all
        // started requests are disposed here.
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
        disposables.dispose()

        // The input dialog is dismissed and released here, so it is not left showing after the
        // fragment is destroyed.
        if (commentInputDialog != null) {
            commentInputDialog!!.dismiss()
        }
        commentInputDialog = null
    }

    override fun onStart() {
        super.onStart()
        //设置Dialog显示时占据的屏幕大小
        val dialogWindow = dialog?.window

        // The window is resized in onStart because the dialog window exists by then; it sits at
        // the bottom, full width, at 88% of the screen height, for example 1760 pixels on a
        // 2000-pixel screen, on a transparent background with the bottom enter and exit animation.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            val lp = dialogWindow.attributes
            lp?.gravity = Gravity.BOTTOM
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = (UIHelper.getScreenHeight(context) * 0.88f).toInt()
            lp?.windowAnimations = R.style.BottomEnterOutAnim
            //重新设置当前属性
            dialogWindow.setAttributes(lp)
        }

    }

}
