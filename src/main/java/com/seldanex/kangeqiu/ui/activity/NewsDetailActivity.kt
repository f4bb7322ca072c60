/*
 * Shows one news article: its HTML body in a WebView, a recommendation list, a comment section and
 * a footer with like, comment and share actions. The article id comes from the launching Intent
 * via handleIntent, which asks the presenter for the detail and attaches the comment fragment. The
 * presenter answers through the NewsDetailView callbacks; onNewsDetailLoaded with fullLoaded true
 * loads the body and recommendations, while later reloads with false only refresh like state and
 * counts. Actions that need a signed-in user open LoginActivity with REQUEST_LOGIN, and a
 * successful login result triggers a partial reload. The fields isLiked, commentCount and
 * likeCount hold the state that the listeners, dialogs and comment list read.
 */
package com.seldanex.kangeqiu.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.StringUtils
import com.renleria.base.net.HttpClient
import com.seldanex.kangeqiu.adapter.AwesomeAvatarAdapter
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.NewsDetailBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.db.GreenDaoManager
import com.seldanex.kangeqiu.mvp.presenter.news.NewsDetailPresenter
import com.seldanex.kangeqiu.ui.fragment.news.CommentListFragment
import com.seldanex.kangeqiu.ui.fragment.news.NewsCommentFragment
import com.seldanex.kangeqiu.ui.fragment.news.NewsRecommendFragment
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.seldanex.kangeqiu.utils.SslUtils
import com.seldanex.kangeqiu.widget.CommentInputDialog
import com.gyf.immersionbar.ImmersionBar
import com.ph.freelive.R

import app.model.PositionText
import app.core.common.mvp.contract.news.NewsDetailView

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_news_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class NewsDetailActivity: BaseMVPActivity<NewsDetailPresenter>(), NewsDetailView {
    /**
     * Created in initView, so it already exists when the first full detail load hands it the
     * suggestion list.
     */
    private var recommendFragment: NewsRecommendFragment? = null
    private var commentFragment: NewsCommentFragment? = null
    /**
     * Rebuilt on every call to showCommentListFragment, so it holds only the most recent instance.
     */
    private var commentListFragment: CommentListFragment? = null
    private var newsId: String? = null
    /**
     * Set from userIsLike on each detail load; while true, onLikeClicked does nothing.
     */
    private var isLiked: Boolean = false
    private var commentDialog: CommentInputDialog? = null
    /**
     * Starts from the Intent's "disNum" extra and is raised by one for each comment posted from
     * the comment list; it decides whether the comment entry opens the list or the input dialog.
     */
    private var commentCount: Int = 0
    /**
     * Passed to the comment list as "likeNum" together with isLiked.
     */
    private var likeCount: Int = 0

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    /**
     * Shows the loading animation first; scrollToTop hides it once the WebView finishes the page.
     */
    override fun initData() {
        showLoading()
        handleIntent(intent)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init()
    }

    /**
     * setupWebView must run before any detail arrives, because onNewsDetailLoaded calls
     * web_view.loadUrl and relies on the clients set here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupWebView()
        updateFooterAvatar()

        iv_back.setOnClickListener {
            finish()
        }

        recommendFragment = NewsRecommendFragment.newInstance()
        recommendFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container_recommend, it)
                .commit()
        }

        // 点赞按钮点击监听器
        cb_awesome.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed && isChecked) {
                // A user tap is undone at once and the box is put back to isLiked, so it only
                // stays checked after markAwesomed confirms the like; the listener checks
                // isPressed so that code setting isChecked does not start a like request.
                buttonView.isChecked = isLiked
                onLikeClicked()
            }
        }

        // 评论列表点击监听器
        tv_comment_list.setOnClickListener {
            // With no comments there is no list to open, so the tap is ignored.
            if (commentCount > 0) showCommentListFragment()
        }

        iv_footer_share.setOnClickListener { presenter.showShareDialog(newsId) }

        // 点赞点击监听器
        ll_footer_awesome.setOnClickListener { onLikeClicked() }

        // 评论点击监听器
        ll_footer_comment.setOnClickListener { onCommentEntryClicked(commentCount) }

        // A top-level comment uses position 0, commentId "0", uid "0" and an empty nickname, the
        // same values onCommentEntryClicked and handleIntent pass.
        tv_footer_input.setOnClickListener {
            if (MemberStore.isLoggedIn(mActivity)) {
                showCommentDialog(0, "0", "0", "")
            } else {
                startActivityForResult<LoginActivity>(REQUEST_LOGIN)
            }
        }
    }

    /**
     * Assumes the loading drawable is an AnimationDrawable; the cast would throw if the resource
     * were any other drawable type.
     */
    fun showLoading() {
        iv_rv_support.setImageResource(R.drawable.loading)
        (iv_rv_support.drawable as AnimationDrawable).start()
        tv_rv_support.setText(com.renleria.base.R.string.loading)
    }

    /**
     * Does nothing when logged out, so the footer keeps its default image until onActivityResult
     * calls this again after a login.
     */
    private fun updateFooterAvatar() {
        if (MemberStore.isLoggedIn(mActivity)) {
            val avatarLocal = SPHelper.getString(mActivity, "local")
            val avatar = SPHelper.getString(mActivity, "avatar")
            // The "local" preference wins over "avatar" whenever it is non-empty.
            if (!avatarLocal.isNullOrEmpty()) {
                iv_footer_avatar.setAvatarUrl(
                    avatarLocal,
                    R.mipmap.ic_news_avatar,
                    R.mipmap.ic_news_avatar
                )
            } else {
                iv_footer_avatar.setAvatarUrl(avatar, R.mipmap.ic_news_avatar, R.mipmap.ic_news_avatar)
            }
        }
    }

    /** 有评论时显示评论列表，否则登录后弹出输入框 */
    private fun onCommentEntryClicked(count: Int?) {
        // A null count does nothing; 0 opens the input dialog or login, and any other value opens
        // the comment list.
        if (count != null) {
            if (count != 0) {
                showCommentListFragment()
            } else if (MemberStore.isLoggedIn(mActivity)) {
                showCommentDialog(0, "0", "0", "")
            } else {
                startActivityForResult<LoginActivity>(REQUEST_LOGIN)
            }
        }
    }

    /**
     * Runs from initData and again from onNewIntent, so it overwrites newsId and commentCount and
     * replaces the comment fragment each time an Intent arrives.
     */
    private fun handleIntent(intent: Intent?) {
        newsId = intent?.getStringExtra("id")
        val title = intent?.getStringExtra("title")
        // A missing extra or a null Intent both give 0, which hides the comment-count label below.
        commentCount = intent?.getIntExtra("disNum", 0) ?: 0
        val isCommentClicked = intent?.getBooleanExtra("isComment", false)

        tv_detail_title.text = title
        if (commentCount != 0) {
            tv_comment_list.text =
                    getString(
                            R.string.news_detail_comment_count,
                            StringUtils.convertNumber(commentCount)
                    )
            tv_comment_list.visibility = View.VISIBLE
        } else {
            tv_comment_list.visibility = View.GONE
        }

        // Load news detail and comments with the ID from intent
        newsId?.let { id ->
            presenter.loadNewsDetail(true, id)
            commentFragment = NewsCommentFragment.newInstance(id)
            commentFragment?.setReplyListener(
                object : NewsCommentFragment.ReplyListener {
                    override fun onReply(
                            position: Int,
                            commentId: String,
                            uid: String,
                            nickname: String
                    ) {
                        if (MemberStore.isLoggedIn(mActivity)) {
                            showCommentDialog(position, commentId, uid, nickname)
                        } else {
                            startActivityForResult<LoginActivity>(REQUEST_LOGIN)
                        }
                    }
                }
            )
            commentFragment?.let {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fl_container_comment, it)
                        .commit()
            }
            // 如果是评论点击进来，需要弹出输入框
            if (isCommentClicked == true && commentCount == 0) {
                if (MemberStore.isLoggedIn(mActivity)) {
                    showCommentDialog(0, "0", "0", "")
                }

            }
        }
    }

    private fun setupWebView() {
        val settings = web_view.settings
        // Shared by the client callbacks below so that the token reload in onPageStarted happens
        // only once per setupWebView call.
        var isStarted = false
        // 配置WebView
        web_view.webViewClient =
                object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // Network images are blocked in onPageStarted and released here, so
                        // pictures load only after the page itself has finished.
                        settings.blockNetworkImage = false
                        if (!settings.loadsImagesAutomatically) {
                            settings.blockNetworkImage = false
                            settings.loadsImagesAutomatically = true
                        }
                        // Measuring with UNSPECIFIED in both directions lets the WebView size
                        // itself to its content before scrollToTop reveals the container.
                        view.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        View.MeasureSpec.UNSPECIFIED
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        View.MeasureSpec.UNSPECIFIED
                                )
                        )
                        scrollToTop()
                    }

                    override fun onPageStarted(
                            view: WebView?,
                            url: String,
                            favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        // The first page on the API host is reloaded with the stored token as a
                        // "token" header; setting isStarted before loadUrl stops the reload's own
                        // onPageStarted from repeating this.
                        if (!isStarted && isBaseHost(url)) {
                            val token = SPHelper.getString(
                                    App.getInstance(),
                                    "token"
                            )
                            val header: MutableMap<String, String> = TreeMap()
                            header["token"] = token

                            isStarted = true
                            view?.loadUrl(url, header)
                        }
                        settings.blockNetworkImage = true
                    }

                    override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                    ): Boolean {
                        // On older platforms, or when the request is null, nothing is opened, yet
                        // true is still returned so the WebView never navigates itself.
                        if (Build.VERSION.SDK_INT >= 21 && request != null) {
                            // Takes everything after the first '#'; with no '#' indexOf gives -1,
                            // the start becomes 0 and the whole URL is kept. For "…/news#123"
                            // tempUrl is "123".
                            val tempUrl = request.url.toString().substring(
                                    request.url.toString().indexOf("#") +
                                            1, request.url.toString().length
                            )

                            // "news" is tested before "webview", so a URL containing both opens
                            // another NewsDetailActivity with that id.
                            if (request.url.toString().contains("news")) {
                                startActivity<NewsDetailActivity>("id" to tempUrl)
                            } else if (request.url.toString().contains("webview")) {
                                WebViewActivity.start(this@NewsDetailActivity, tempUrl)
                            } else {
                                if (request.url.toString().contains("outside")) {
                                    val intent = Intent(
                                            Intent.ACTION_VIEW, Uri.parse(tempUrl)
                                    )
                                    startActivity(intent)
                                }
                            }
                        }
                        return true
                    }

                    // Older-platform form of the method above with the same rules: the fragment
                    // after '#' is routed by "news", "webview" or "outside", and any other link is
                    // swallowed.
                    override fun shouldOverrideUrlLoading(
                            view: WebView,
                            url: String
                    ): Boolean {
                        val tempUrl = url.substring(
                                url.indexOf("#") +
                                        1, url.length
                        )

                        if (url.contains("news")) {
                            startActivity<NewsDetailActivity>(
                                    "id" to tempUrl
                            )
                        } else if (url.contains("webview")) {
                            WebViewActivity.start(
                                    this@NewsDetailActivity,
                                    tempUrl
                            )
                        } else {
                            // 在用户点击H5中的链接时，判断链接中是否包含"outside"来判断是否为外链。如果是，则用系统自带浏览器打开。
                            if (url.contains("outside")) {
                                val intent = Intent(
                                        Intent.ACTION_VIEW, Uri.parse(tempUrl)
                                )
                                startActivity(intent)
                            }
                        }
                        return true
                    }

                    override fun onReceivedSslError(
                            view: WebView,
                            handler: SslErrorHandler,
                            error: SslError
                    ) {
                        // The decision to proceed or cancel is left to SslUtils, which gets the
                        // handler and the current page URL.
                        SslUtils.handleSslError(handler, view.url)
                    }
                }
        web_view.webChromeClient =
                object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView, title: String) {
                        super.onReceivedTitle(view, title)
                    }
                }
        // WebView 设置
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8" // 设置字符编码
        // LOAD_NO_CACHE and disabled app cache and DOM storage make every visit fetch the article
        // again.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE // 设置缓存模式
        settings.setSupportZoom(true) // 支持缩放
        settings.builtInZoomControls = false // 不使用 WebView 自带的缩放控件
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setAppCacheEnabled(false)
        settings.domStorageEnabled = false
        // mixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * True only when both URLs parse to a host and the hosts match ignoring case; a null URL or a
     * missing host gives false.
     */
    private fun isBaseHost(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val baseHost = Uri.parse(HttpClient.getBaseUrl(mActivity).toString()).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    private fun onLikeClicked() {
        // Once liked, further taps do nothing, so the like request is sent at most once while
        // isLiked is true.
        if (isLiked) return
        if (MemberStore.isLoggedIn(mActivity)) {
            // A successful collectNews leads to markAwesomed, which locks the checkbox and reloads
            // the detail.
            newsId?.let { id -> presenter.collectNews(id) }
        } else {
            startActivityForResult<LoginActivity>(REQUEST_LOGIN)
        }
    }

    /**
     * The image tells an offline device apart from a server failure; the text is cleared and the
     * refresh button shown.
     */
    override fun showNetworkError() {
        iv_rv_support.setImageResource(
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    R.mipmap.ic_service_exception
                } else {
                    R.mipmap.ic_not_network
                }
        )
        tv_rv_support.setText("")
        btn_refresh.visibility = View.VISIBLE
    }

    override fun showErrorMessage(msg: String) {
        toast(msg)
    }

    /**
     * Title, like count and isLiked are refreshed on every call; the body, author, time and
     * recommendations only when fullLoaded is true.
     */
    override fun onNewsDetailLoaded(fullLoaded: Boolean, bean: NewsDetailBean) {
        // 更新UI显示
        tv_detail_title.text = bean.detail?.title

        // 更新点赞状态和数量
        likeCount = bean.detail?.likeNum ?: 0
        // Only the value 1 counts as liked; null or any other value gives false.
        isLiked = bean.detail?.userIsLike == 1

        if (fullLoaded) {
            // 只有第一次加载才更新的内容
            tv_provenance.text = bean.detail?.editor
            tv_time.text = bean.detail?.time

            // 加载HTML内容
            val url = HttpClient.getBaseUrl(mActivity) + "/api/" + bean.detail?.content
            val token = SPHelper.getString(App.getInstance(), "token")
            val header: MutableMap<String, String> = TreeMap()
            header["token"] = token

            web_view.loadUrl(url, header)

            // Without a detail object the recommendation list is left unchanged.
            bean.detail?.let {
                recommendFragment?.showRecommendList(it.type, bean.suggestion)
            }
        }

        // 更新评论数和点赞数
        updateFooterCounts(bean)

        // type 为 5 时显示点赞头像列表
        if (bean.detail?.type == 5) {
            // The avatar row of likers is built only for detail type 5; other types leave
            // ll_awesome as the layout sets it.
            setupLikeList(bean)
        }
    }

    /**
     * Each call builds a new adapter and layout manager, so repeated partial reloads replace the
     * row rather than add to it.
     */
    private fun setupLikeList(newsDetail: NewsDetailBean) {
        ll_awesome.visibility = View.VISIBLE

        val adapter = AwesomeAvatarAdapter()
        rv_awesome.run {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        // A null list leaves the label untouched; an empty list shows the generic like text
        // instead of "0".
        newsDetail.likeLists?.let {
            tv_awesome_num.text =
                    if (it.isNotEmpty()) it.size.toString()
                    else getString(R.string.news_awesome)
        }
        adapter.setNewInstance(newsDetail.likeLists)
        // 设置点赞状态
        newsDetail.detail?.let {
            // Only the liked state is applied; a not-liked detail never unchecks or re-enables the
            // box.
            if (it.userIsLike == 1) {
                cb_awesome.isChecked = true
                cb_awesome.isEnabled = false
                tv_awesome_num.setTextColor(
                        ContextCompat.getColor(mActivity, com.renleria.base.R.color.colorPrimary)
                )
            }
        }
    }

    /**
     * Each count is updated only when present; 0 shows the plain label, other values go through
     * StringUtils.convertNumber.
     */
    private fun updateFooterCounts(newsDetail: NewsDetailBean) {
        // 更新评论数
        newsDetail.detail?.disNum?.let {
            tv_footer_comment.text =
                    if (it == 0) getString(R.string.news_comment) else StringUtils.convertNumber(it)
        }

        // 更新点赞数
        newsDetail.detail?.likeNum?.let {
            tv_footer_awesome.text =
                    if (it == 0) getString(R.string.news_awesome) else StringUtils.convertNumber(it)
        }

        // 更新点赞状态
        if (newsDetail.detail?.userIsLike == 1) {
            iv_footer_awesome.setImageResource(R.mipmap.ic_news_awesome_blue)
            tv_footer_awesome.setTextColor(
                ContextCompat.getColor(mActivity, com.renleria.base.R.color.colorPrimary)
            )
        } else {
            iv_footer_awesome.setImageResource(R.mipmap.ic_news_awesome_black)
            tv_footer_awesome.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333))
        }
    }

    /** 显示评论列表Fragment */
    private fun showCommentListFragment() {
        // The listener keeps the footer and the count label in step with each comment posted
        // inside the list, using commentCount rather than the server's disNum.
        commentListFragment =
                CommentListFragment().apply {
                    setCommentListener(
                            object : CommentListFragment.CommentListener {
                                override fun onCommentPosted() {
                                    commentCount++
                                    this@NewsDetailActivity.tv_footer_comment.text =
                                            StringUtils.convertNumber(commentCount)
                                    this@NewsDetailActivity.tv_comment_list.text =
                                            this@NewsDetailActivity.getString(
                                                    R.string.news_detail_comment_count,
                                                    StringUtils.convertNumber(commentCount)
                                            )
                                }
                            }
                    )
                }

        // The list reads the article id, like count, like state and comment count from these
        // arguments.
        commentListFragment?.arguments =
                Bundle().apply {
                    putString("id", newsId)
                    putInt("likeNum", likeCount)
                    putBoolean("isLike", isLiked)
                    putInt("disNum", commentCount)
                }

        // The fragment is added by tag with no container; commitAllowingStateLoss keeps the
        // transaction from throwing if state has already been saved.
        if (!commentListFragment!!.isAdded) {
            mActivity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(commentListFragment!!, "commentListFragment")
                    ?.commitAllowingStateLoss()
        }
    }

    // 控制滚动到顶部的方法
    private fun scrollToTop() {
        // Swaps the loading view for the article content; called from onPageFinished, so it runs
        // each time a page finishes loading.
        ll_container.visibility = View.VISIBLE
        layout_rv_support.visibility = View.GONE
        // 等布局完成后再滚动到顶部
        scroll_view.post {
            scroll_view.scrollTo(0, 0)
        }
    }

    /**
     * 显示评论对话框
     * @param position 回复的位置
     * @param commentId 回复的评论ID
     * @param uid 回复的用户ID
     * @param nickname 回复的用户昵称
     */
    private fun showCommentDialog(
        position: Int,
        commentId: String,
        uid: String,
        nickname: String
    ) {
        // A fresh dialog is built for every call so that uid and nickname always match the target
        // being answered.
        commentDialog = null
        commentDialog =
                CommentInputDialog(mActivity, R.style.CommentDialogStyle2, uid, nickname)
        commentDialog
                ?.window
                ?.setSoftInputMode(
                        WindowManager.LayoutParams
                                .SOFT_INPUT_STATE_VISIBLE
                )
        // 输入框提示语
        commentDialog!!.setHint(getString(R.string.news_detail_input_tips))
        commentDialog!!.show()
        // 发布按钮回调
        commentDialog!!.setOnCommentSendListener(
            object : CommentInputDialog.OnCommentSendListener {
                override fun onSend(comment: String?) {
                    // A null comment returns without a request; position and commentId let the
                    // presenter tell a reply from a new top-level comment.
                    presenter.postComment(position, comment ?: return, commentId, uid)
                }
            }
        )

        commentDialog!!.setUserInfo(uid, nickname)
    }

    /**
     * Presenter callback for a new top-level comment, passed on to the comment fragment.
     */
    override fun onCommentAdded(bean: NewsCommentItemBean) {
        commentFragment?.updateComment(bean)
    }

    /** 回复成功，在原有评论下面加一条回复条目 */
    override fun onReplyAdded(position: Int, bean: ReplyBean) {
        // position is the index the reply dialog was opened with, so the reply lands under the
        // same comment.
        commentFragment?.replyToComment(position, bean)
    }

    /** 评论成功，关闭输入框 */
    override fun dismissCommentDialog() {
        // Safe to call when no dialog was ever shown or it was already closed.
        commentDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful login the avatar is refreshed and the detail reloaded with fullLoaded
        // false, so like state reflects the new user without reloading the body.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            updateFooterAvatar()
            newsId?.let { presenter.loadNewsDetail(false, it) }
        }
    }

    override fun onDestroy() {
        // Every stored comment detail row is deleted whenever this screen is destroyed.
        GreenDaoManager.getInstance().session.commentDetailDao.deleteAll()
        super.onDestroy()

        // The WebView is cleared and destroyed after super.onDestroy so that it is not left
        // running after the activity is gone.
        val webView = web_view
        webView?.apply {
            clearHistory()
            destroy()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Delivered on the main thread; only events whose position equals 5 open the share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsShare(event: PositionText) {
        if (event.position == 5) {
            presenter.showShareDialog(newsId)
        }
    }

    /**
     * Locks the like checkbox and then reloads the detail with fullLoaded false to pick up the new
     * like count and avatar list.
     */
    override fun markAwesomed() {
        cb_awesome.isChecked = true
        cb_awesome.isEnabled = false
        tv_awesome_num.setTextColor(
                ContextCompat.getColor(mActivity, com.renleria.base.R.color.colorPrimary)
        )
        newsId?.let { newsId ->
            presenter.loadNewsDetail(false, newsId)
        }
    }

    companion object {
        /**
         * Request code shared by every login launch on this screen and checked in
         * onActivityResult.
         */
        private const val REQUEST_LOGIN = 1
    }
}
