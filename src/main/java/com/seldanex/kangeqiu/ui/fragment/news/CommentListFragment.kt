/*
 * Shows one news article's comments in a bottom-anchored dialog, with paged loading, comment
 * likes, posting comments or replies, and an article like button in the footer. onCreate reads the
 * article id, like count, like flag and comment total from the arguments, and onActivityCreated
 * then wires the views and adapter and loads page 1. Refresh and load-more both go through
 * loadComments, which tracks the page number and swaps between the list and an empty view. Every
 * network request is assigned to disposable, whose setter collects it in disposables for disposal
 * in onDestroy. A host can register a CommentListener to hear when a comment has been posted.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.PositionText
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.StringUtils
import com.renleria.base.helper.TimeZoneUtil
import com.renleria.base.helper.ToastHelper
import com.renleria.base.helper.UIHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.NewsCommentAdapter
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.NewsCommentBean
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.PostCommentBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.bean.UserBean
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.utils.CopyPopupHelper
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.widget.CommentInputDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ph.freelive.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_comment_list.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Calendar

/**
 * 资讯详情-精彩评论列表
 */
class CommentListFragment : DialogFragment(),
    OnRefreshListener, OnLoadMoreListener,
    OnItemChildClickListener,
    OnItemClickListener {
    // 数据相关
    private var newsId: String? = null
    /**
     * Article like count from the "likeNum" argument; LikeSubscriber adds one after a successful
     * like.
     */
    private var likeNum = 0
    /**
     * Whether the user has liked the article; once true, requestNewsAwesome does nothing and
     * updateAwesome locks the footer.
     */
    private var liked = false
    /**
     * Numeric form of newsId, because postComment takes the article id as an Int.
     */
    private var newsIdNum = 0

    private var adapter: NewsCommentAdapter? = null
    private val disposables = CompositeDisposable()
    /**
     * Each request is stored here; the setter also adds it to disposables, so assigning a new
     * request does not lose track of one still running.
     */
    private var disposable: Disposable? = null
        set(value) {
            value?.let { disposables.add(it) }
            field = value
        }

    // 弹窗
    private var commentDialog: CommentInputDialog? = null
    // 回调
    private var listener: CommentListener? = null

    /**
     * Seeded from the "disNum" argument and shown in the title after a comment is posted; it is
     * increased locally, not reloaded from the server.
     */
    private var commentCount: Int? = 0 // 记录评论总数

    /**
     * Page last requested: a refresh resets it to 1, load-more adds one, and a failed load-more
     * takes it back.
     */
    private var page = 1 // 列表页数，用来刷新
    /**
     * Holds every page loaded so far; a refresh clears it and passes it to the adapter again,
     * while load-more only appends and notifies.
     */
    private val comments: ArrayList<NewsCommentItemBean> = ArrayList()


    /**
     * Implemented by the host to learn that a comment was posted, so it can update its own comment
     * total.
     */
    interface CommentListener {
        fun onCommentPosted()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing container with no attachToRoot argument lets inflate attach the view when
        // container is non-null, as LayoutInflater does.
        return inflater.inflate(R.layout.fragment_comment_list, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title starts with an empty count and gets the server total in loadComments.
        tv_comment_title.text = getString(R.string.news_detail_wonderful_comment, "")
        refresh_layout.K(true)
        refresh_layout.J(true)
        refresh_layout.N(this)
        refresh_layout.M(this)

        // 适配器
        adapter = NewsCommentAdapter()
        // A long press on a child view highlights that row and opens a copy popup for the comment
        // text; dismissing the popup resets the highlight to -1.
        adapter?.setOnItemChildLongClickListener { quickAdapter, view, position ->
            val item = quickAdapter.getItem(position) as NewsCommentItemBean
            // 记录被点击Item的position
            adapter?.setLongClickPosition(position)
            val mCopyPopup = CopyPopupHelper()
            mCopyPopup.setListener(object :
                CopyPopupHelper.PopupDismissListener {
                override fun onDismiss() {
                    // 恢复选中状态
                    adapter?.setLongClickPosition(-1)
                }
            })
            mCopyPopup.showCopyPopup(context, view, item.content)
            // Returning true consumes the long press, so no click fires after it.
            true
        }
        adapter?.setOnItemChildClickListener(this)
        adapter?.setOnItemClickListener(this)
        // Selecting a comment opens CommentDetailFragment as a child, passing the same article id,
        // like count and like flag under the same keys, plus the comment id; commitNow adds it at
        // once.
        adapter?.setOnCommentActionListener(object : NewsCommentAdapter.CommentActionListener {
            override fun onCommentSelected(commentId: String) {
                val fragment = CommentDetailFragment()
                val bundle = Bundle()
                bundle.putString("id", newsId)
                bundle.putInt("likeNum", likeNum)
                bundle.putBoolean("isLike", liked)
                bundle.putString("commentId", commentId)
                fragment.arguments = bundle
                if (!fragment.isAdded) {
                    childFragmentManager
                        .beginTransaction()
                        .add(fragment, "commentDetailFragment")
                        .commitNow()
                }
            }
        })
        rv_comment.adapter = adapter
        rv_comment.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        tv_footer_input.setOnClickListener({
            // userId "0" makes the dialog post a comment on the article itself; position is not
            // used for that case.
            showCommentDialog(0,"0", "0","")
        })

        // 赞
        ll_footer_awesome.setOnClickListener({
            // Does nothing when the article is already liked, and opens login when the user is not
            // logged in.
            requestNewsAwesome()
        })
        // 分享
        iv_footer_share.setOnClickListener({
            // Sharing is left to whoever subscribes to PositionText on the default EventBus.
            EventBus.getDefault().post(PositionText(5, newsId))
        })

        context?.let {
            // 登录状态
            if (MemberStore.isLoggedIn(it)) {
                // The "local" avatar takes priority over "avatar"; an empty or missing "local"
                // falls back to "avatar". Logged-out users keep the layout's default image.
                val local = SPHelper.getString(it, "local")
                val avatar = SPHelper.getString(it, "avatar")
                if (!local.isNullOrEmpty()) {
                    iv_footer_avatar.setAvatarUrl(
                        local,
                        R.mipmap.ic_news_avatar,
                        R.mipmap.ic_news_avatar
                    )
                } else {
                    iv_footer_avatar.setAvatarUrl(
                        avatar,
                        R.mipmap.ic_news_avatar,
                        R.mipmap.ic_news_avatar
                    )
                }
            }

            // 更新赞数量
            updateAwesome(it)
        }
        // 加载
        loadComments(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            // Without arguments, newsId stays null and the requests below are sent with a null id.
            newsId = it.getString("id")
            likeNum = it.getInt("likeNum", 0)
            liked = it.getBoolean("isLike", false)
            commentCount = it.getInt("disNum", 0)
        }

        newsId?.let {
            // The "id" argument must be a decimal integer string; otherwise toInt throws and
            // onCreate fails.
            newsIdNum = it.toInt()
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings can only be changed once the dialog exists, which is why they are
        // applied in onStart.
        val dialog = dialog ?: return
        val window = dialog.window
        window?.let {
            it.setBackgroundDrawableResource(com.renleria.base.R.color.transparent)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM

            // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The dialog covers 88 % of the screen height, so a 2000 px screen gives 1760 px.
            params.height = (UIHelper.getScreenHeight(context) * 0.88f).toInt()
            // 设置Dialog进入、退出的动画
            params.windowAnimations = R.style.BottomEnterOutAnim
            it.attributes = params
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Every request ever stored in disposable is tracked, and all of them are cancelled here.
        disposables.dispose()
        disposable?.run{
            if(!isDisposed)
                dispose()
        }
        // The input dialog is its own window built on this fragment's context, so it is dismissed
        // and dropped along with the fragment.
        commentDialog?.dismiss()
        commentDialog = null
    }

    /**
     * 加载评论
     */
    private fun loadComments(isRefresh: Boolean) {
        // isRefresh picks the page: true always asks for page 1, false asks for the page after the
        // last one requested.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        disposable = App.getApplication().appComponent.apiService()
            .getNewsComments(newsId, page)
            .compose(HttpClient.rxSchedulerHelper())
            .compose(HttpClient.handleResult())
            .subscribeWith(object : HttpSubscriber<NewsCommentBean>() {
                override fun onNext(t: NewsCommentBean) {
                    // 精彩评论数量
                    tv_comment_title.text =
                        getString(R.string.news_detail_wonderful_comment, t.total)

                    // A null data field leaves the list and the refresh layout as they were; only
                    // the title changes.
                    t.data?.let {
                        if (isRefresh) {
                            // A refresh clears the list only once the new page has arrived, so a
                            // failed refresh keeps the old comments on screen.
                            comments.clear()
                        }
                        comments.addAll(it)
                        if (isRefresh) {
                            // 刷新
                            adapter?.setNewInstance(comments)
                            refresh_layout.y()
                        } else {
                            // 加载
                            adapter?.notifyDataSetChanged()
                            refresh_layout.t()
                        }
                    }
                t.data?.let {
                    // An empty page on page 1 means there are no comments at all, so the empty
                    // view replaces the list.
                    if(it.isEmpty()){
                        if(page == 1) {
                            showEmpty()
                        }
                        refresh_layout.L(true)
                    }
                    }
                }

                override fun onError(exception: ApiException?) {
                    if (isRefresh) {
                        refresh_layout.y()
                    } else {
                        refresh_layout.t()
                    }
                    // A failure on page 1 shows the empty view. On a later page, page is taken
                    // back, so after page 2 a failed load of page 3 leaves page at 2 and the next
                    // load-more asks for page 3 again.
                    if(page == 1) {
                        showEmpty()
                    }else {
                        page--
                        refresh_layout.w(false)
                    }
                }
            })
    }



    // 显示没有评论
    fun showEmpty() {
        // Only insertCommentLocally makes the list visible again, when a new top-level comment is
        // added.
        refresh_layout.visibility = View.GONE
        tv_comment_empty.visibility = View.VISIBLE
    }
    /**
     * 点赞/取消点赞评论
     */
    private fun toggleCommentLike(position: Int, commentId: String, isLikeValue: Int) {
        // Unlike the other requests, this one has no handleResult step, so the raw BaseModel
        // arrives in onNext and its code is checked there.
        disposable = App.getApplication().appComponent.apiService()
            .likeComment(commentId)
            .compose(HttpClient.rxSchedulerHelper())
            .subscribeWith(
                object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        // The row is only updated when the server returns code 200, but the server
                        // message is shown as a toast either way.
                        if (t.code == 200) {
                            adapter?.getItem(position)?.run {
                                // The new like flag is the inverse of the value captured at tap
                                // time: 0 becomes 1, and anything else becomes 0.
                                userIsLike =
                                    if (isLikeValue == 0) {
                                        1
                                    } else {
                                        0
                                    }
                            }

                            adapter?.getItem(position)?.run {
                                // The count is stored as a string: "12" becomes "13", and a null
                                // count is read as 0 and becomes "1".
                                like = ((adapter?.getItem(position)?.like?.toInt() ?: 0) + 1).toString()
                            }

                            // Only the changed row is redrawn, not the whole list.
                            adapter?.notifyItemChanged(position)
                        }

                        ToastHelper.showShort(context, t.message)
                    }

                    override fun onError(exception: ApiException?) {
                        exception?.message?.let {
                            ToastHelper.showShort(context, it)
                        }
                    }
                }
            )
    }

    private fun requestNewsAwesome() {
        // Once the article is liked there is no unlike, so further taps do nothing.
        if (liked) {
            return
        }

        context?.let {
            // 登录状态
            if (MemberStore.isLoggedIn(it)) {
                // LikeSubscriber receives the fragment and the context so that, when the response
                // arrives, it can update likeNum, liked and the footer.
                disposable = App.getApplication().appComponent.apiService()
                    .likeNews(newsId)
                    .compose(HttpClient.rxSchedulerHelper())
                    .subscribeWith(LikeSubscriber(it, this@CommentListFragment))
            } else {
                // Not logged in: the request is not sent and login opens; the like has to be
                // tapped again after logging in.
                requireActivity().startActivity<LoginActivity>()
            }
        }
    }

    /**
     * 资讯点赞结果
     */
    class LikeSubscriber(private val context: Context, private val fragment: CommentListFragment) :
        HttpSubscriber<BaseModel<*>>() {
        /**
         * A nested class can still reach the fragment's private likeNum, liked and updateAwesome,
         * as Kotlin allows for classes declared inside another class.
         */
        override fun onNext(t: BaseModel<*>) {
            if (t.code == 200) {
                // Both fields change before updateAwesome runs, so it sees the new count and the
                // liked state and locks the footer.
                fragment.likeNum++
                fragment.liked = true
                fragment.updateAwesome(context)
            }

            // The toast uses fragment.context, not the stored context, so it follows the
            // fragment's current attachment.
            ToastHelper.showShort(fragment.context, t.message)
        }

        override fun onError(exception: ApiException?) {
            exception?.message?.let {
                ToastHelper.showShort(fragment.context, it)
            }
        }
    }

    /**
     * 更新赞
     */
    private fun updateAwesome(context: Context) {
        // A count of 0 shows the plain like label instead of a number.
        val awesome: String =
            if (likeNum != 0) StringUtils.convertNumber(likeNum) else getString(R.string.news_awesome)
        tv_footer_awesome.text = awesome

        // 登录 并且 用户赞了
        if (!MemberStore.isLoggedIn(context) || !liked) {
            // The footer is styled as liked only when the user is logged in and has liked the
            // article.
            return
        }

        // The row, icon and text are all disabled, so no part of the footer takes taps; nothing in
        // this class enables them again.
        ll_footer_awesome.isEnabled = false
        iv_footer_awesome.isEnabled = false
        tv_footer_awesome.isEnabled = false

        iv_footer_awesome.setImageResource(R.mipmap.ic_news_awesome_blue)
        tv_footer_awesome.setTextColor(ContextCompat.getColor(context, com.renleria.base.R.color.colorPrimary))
    }

    /**
     * 发表评论
     */
    private fun sendComment(position: Int, content: String, commentId: String, userId: String) {
        // commentId and userId are both "0" for an article comment; for a reply they come from the
        // tapped item.
        disposable = App.getApplication().appComponent.apiService()
            .postComment(
                1,
                newsIdNum,
                "1",
                commentId, userId, content)
            .compose(HttpClient.rxSchedulerHelper())
            .compose(HttpClient.handleResult())
            .subscribeWith(
                object : HttpSubscriber<PostCommentBean>() {
                    override fun onNext(t: PostCommentBean) {
                        // 数量加1
                        commentCount = commentCount?.plus(1)
                        // 精彩评论数量
                        tv_comment_title.text =
                            getString(R.string.news_detail_wonderful_comment, commentCount.toString())
                        // 回调，刷新总的评论数量
                        listener?.onCommentPosted()
                        // 构造评论Item插入adapter
                        insertCommentLocally(position, t.id, content, userId)
                        ToastHelper.showShort(context, getContext()?.getString(R.string.comment_successful))
                    }

                    override fun onError(exception: ApiException) {
                        ToastHelper.showShort(context, exception.message)
                    }
                }
            )
        // The dialog is dismissed right after the request is sent, before any reply, so a failed
        // post shows only the toast and the typed text is not kept.
        commentDialog?.dismiss()
    }

    /**
     * 显示评论输入弹窗
     * userId为0说明是给文章评论
     * userId不为0说明是给主题的某个评论进行回复
     */
    private fun showCommentDialog(position:Int,commentId: String, userId: String, nickname: String) {
        val application = App.getApplication()
        // Login is checked on the application context, so the check works even if this fragment
        // has lost its context.
        if (!MemberStore.isLoggedIn(application)) {
            context?.let {
                it.startActivity<LoginActivity>()
            }
            return
        }

        // Each call builds a new dialog with the current target; the old reference is dropped
        // first so a missing context leaves it null.
        commentDialog = null
        context?.let {
            commentDialog = CommentInputDialog(it, R.style.CommentDialogStyle2, userId, nickname)

            commentDialog?.let {
                 // 默认弹出软键盘
                it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                it.setHint(getString(R.string.news_detail_input_tips))
                // 显示弹窗
                it.show()
                it.setOnCommentSendListener(
                    object : CommentInputDialog.OnCommentSendListener {
                        override fun onSend(comment: String?) {
                            // A null comment returns without sending anything.
                            sendComment(position, comment ?: return, commentId, userId)
                        }
                    }
                )
            }
        }
        // Sets the reply target again on the dialog just built; it does nothing when the context
        // was missing.
        commentDialog?.setUserInfo(userId, nickname)
    }

    /**
     * 插入评论到本地列表中
     *  userId == 0，说明用户是在给文章评论
     */
    private fun insertCommentLocally(position:Int,commentId:String?,content: String, userId: String) {
        val comment = NewsCommentItemBean()
        val user = UserBean()
        // The current user's id, name and avatar come from the same SPHelper store that the footer
        // avatar uses.
        context?.let {
            user.id = SPHelper.getString(it, "memberID")
            user.nickname = SPHelper.getString(it, "name")
            user.avatar = SPHelper.getString(it, "avatar")
        }
        // userId "0" means an article comment, so a new comment goes to the top of the list; any
        // other value adds a reply to the item at position.
        if(userId == "0") {
            comment.id = commentId
            comment.user = user
            comment.content = content
            comment.userIsLike = 0
            // A new comment starts with no likes and unliked, so its like button works like any
            // other row.
            comment.like = 0.toString()
            comment.type = 1
            val calendar = Calendar.getInstance()
            comment.time = TimeZoneUtil.secondToTime(calendar.timeInMillis)
            adapter?.addData(0, comment)
            adapter?.notifyDataSetChanged()
            // Undoes showEmpty, since the list may have been hidden when there were no comments.
            refresh_layout.visibility = View.VISIBLE
            tv_comment_empty.visibility = View.GONE
        }else {
            adapter?.getItem(position)?.run {
                // 构造回复对象
                val replyBean = ReplyBean()
                replyBean.user = user
                replyBean.content = content
                // The reply is put first in the item's replies; if that item has no replies list,
                // nothing is added but the row is still redrawn.
                replies?.add(0, replyBean)
                adapter?.notifyItemChanged(position)
            }
        }
    }

    fun setCommentListener(commentListener: CommentListener) {
        this.listener = commentListener
    }
    /**
     * 刷新数据
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 获取数据
        loadComments(true)
    }

    /**
     * 加载数据
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves to the next page; a failure takes the page back inside loadComments.
        loadComments(false)
    }
    /**
     * 列表item子控件点击事件
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The adapter only holds NewsCommentItemBean, so the cast matches what loadComments and
        // insertCommentLocally put in it.
        val item = adapter.getItem(position) as NewsCommentItemBean
        when (view.id) {
            // 点赞
            R.id.tv_comment_awesome -> {
                // A comment with a null id cannot be liked, so the tap is ignored.
                val commentId = item.id ?: return
                val isAwesome = item.userIsLike

                toggleCommentLike(position, commentId, isAwesome)
            }
            // 回复
            R.id.tv_comment_content -> {
                // The item's id is passed both as commentId and as userId, so this tap always
                // opens a reply, never an article comment, unless the id is "0".
                val commentId = item.id.toString()
                val userId = item.id.toString()
                val nickname = item.user?.nickname.toString()
                showCommentDialog(position,commentId,userId,nickname)
            }
        }
    }
    /**
     * 评论item
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Tapping anywhere else on the row opens the same reply dialog as tapping the content
        // text.
        val item = adapter.getItem(position) as NewsCommentItemBean
        val commentId = item.id.toString()
        val userId = item.id.toString()
        val nickname = item.user?.nickname.toString()
        showCommentDialog(position,commentId,userId,nickname)
    }
}
