/*
 * Drives a news detail screen: it loads an article, posts comments and replies, likes the article,
 * and shares it to WeChat chats, WeChat Moments or QQ. Sharing runs from showShareDialog through
 * checkRightsThenShare, which either calls fetchShareNews at once or first shows a login prompt;
 * fetchShareNews then hands the server's share data to dispatchShare, which picks the channel. The
 * article stored by loadNewsDetail is shared state that postComment needs, so comments post
 * nothing until a load has succeeded. The WeChat API is registered during construction and again
 * on each refresh broadcast, and destroy must be called to unregister that broadcast receiver.
 */
package com.seldanex.kangeqiu.mvp.presenter.news

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import app.core.common.mvp.contract.news.NewsDetailView
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.TimeZoneUtil
import com.renleria.base.helper.ToastHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.NewsDetailBean
import com.seldanex.kangeqiu.bean.PostCommentBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.bean.ShareNewsBean
import com.seldanex.kangeqiu.bean.UserBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.utils.AnalyticsTracker
import com.seldanex.kangeqiu.utils.ShareHelper
import com.seldanex.kangeqiu.widget.GeneralDialog
import com.seldanex.kangeqiu.widget.HiddenSaveShareDialog
import com.ph.freelive.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import java.util.Calendar

/**
 * Implements IUiListener so that it can be passed as the callback in shareToQq; its three QQ
 * callbacks are empty, so QQ results are ignored.
 */
class NewsDetailPresenter(val mActivity: Activity, private val apis: ApiService) : BaseRxPresenter<NewsDetailView>(),
        IUiListener{
    private var rightsDialog: GeneralDialog? = null
    private var shareDialog: HiddenSaveShareDialog? = null
    private var newsDetail: NewsDetailBean? = null
    /**
     * Created once per presenter and used by both WeChat share paths; every use goes through ?. so
     * a null API is skipped.
     */
    private val wxApi: IWXAPI? = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID")
    /**
     * Registers the app with WeChat again each time the refresh action set in init is broadcast.
     */
    private val wxReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    init {
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        // This registration is paired with unregisterReceiver in destroy.
        mActivity.registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun onComplete(p0: Any?) {

    }

    override fun onError(p0: UiError?) {

    }

    override fun onCancel() {

    }

    /**
     * The share type codes come from showShareDialog: 1001 is a WeChat chat, 1002 is WeChat
     * Moments and 1003 is QQ. Any other code does nothing. A null or empty url shows an error
     * before any app check.
     */
    private fun dispatchShare(bean: ShareNewsBean, shareType: Int) {
        if (bean.url.isNullOrEmpty()) {
            mView.showErrorMessage(mActivity.getString(R.string.news_share_not_be_null))
            return
        }
        when (shareType) {
            // WeChat friend
            1001 -> if (ShareHelper.isWechatInstalled(mActivity)) {
                shareToSession(bean)
            } else {
                mView.showErrorMessage(mActivity.getString(R.string.not_install_wechat))
            }
            // WeChat moments
            1002 -> if (ShareHelper.isWechatInstalled(mActivity)) {
                shareToTimeline(bean)
            } else {
                mView.showErrorMessage(mActivity.getString(R.string.not_install_wechat))
            }
            // QQ friend
            1003 -> if (ShareHelper.isQqInstalled(mActivity)) {
                shareToQq(bean)
            } else {
                mView.showErrorMessage(mActivity.getString(R.string.not_install_qq))
            }
        }
    }

    /**
     * 分享至QQ
     */
    private fun shareToQq(bean: ShareNewsBean) {
        ShareHelper.shareToQq(mActivity, bean.url, bean.title, bean.img, bean.content, this)
    }

    /**
     * 分享至朋友圈
     */
    private fun shareToTimeline(bean: ShareNewsBean) {
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneTimeline, mActivity, bean.url, bean.title, bean.img, bean.content)
    }

    /**
     * 分享至微信好友
     */
    private fun shareToSession(bean: ShareNewsBean) {
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneSession, mActivity, bean.url, bean.title, bean.img, bean.content)
    }

    /**
     * If the user is logged in, the share data is fetched at once. Otherwise one prompt dialog is
     * reused, and both of its buttons are rebound on each call so they carry the current newsId
     * and shareType.
     */
    private fun checkRightsThenShare(newsId: String?, shareType: Int) {
        if (MemberStore.isLoggedIn(mActivity)) {
            fetchShareNews(newsId, shareType)
        } else {
            if (rightsDialog == null) {
                rightsDialog = GeneralDialog(mActivity)
            }
            rightsDialog?.let { rightsDialog ->
                rightsDialog.setDialogTitle(mActivity.getString(R.string.get_rights_tip_title))
                rightsDialog.setContent(mActivity.getString(R.string.get_rights_tip_content))
                rightsDialog.setCancelButton(mActivity.getString(R.string.keep_share),
                        KeepShareClickListener(rightsDialog, this, newsId, shareType))
                rightsDialog.setSureButton(mActivity.getString(R.string.go_login),
                        GoLoginClickListener(rightsDialog, this, newsId, shareType))
                rightsDialog.show()
            }
        }
    }

    /**
     * Called after both success and failure in fetchShareNews, so the share sheet closes either
     * way.
     */
    private fun dismissShareDialog() {
        if (shareDialog?.isShowing == true) {
            shareDialog?.dismiss()
        }
    }

    /**
     * Unregisters the receiver that init registered.
     */
    override fun destroy() {
        super.destroy()
        mActivity.unregisterReceiver(wxReceiver)
    }

    /**
     * Caches the result in newsDetail, which postComment reads. The page is tracked only when the
     * response has a non-null detail. Failures are logged and shown as a network error; isRefresh
     * is only passed on to the view.
     */
    fun loadNewsDetail(isRefresh: Boolean, newsId: String) {
        addSubscribe(apis.getNewsDetail(newsId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<NewsDetailBean>() {
                    override fun onNext(newsDetailBean: NewsDetailBean) {
                        newsDetail = newsDetailBean
                        mView.onNewsDetailLoaded(isRefresh, newsDetailBean)
                        newsDetailBean.detail?.let { AnalyticsTracker.trackNewsPage(it) }
                    }

                    override fun onError(e: ApiException?) {
                        mLogger.error(e?.message)
                        mView.showNetworkError()
                    }
                })
        )
    }

    /**
     * Applies no handleResult, so the raw BaseModel arrives here. Code 200 marks the article as
     * liked, and the server message is shown for any code.
     */
    fun collectNews(newsId: String) {
        addSubscribe(apis.likeNews(newsId)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(model: BaseModel<*>) {
                        if (model.code == 200) {
                            mView.markAwesomed()
                        }
                        mView.showErrorMessage(model.message)
                    }

                    override fun onError(e: ApiException?) {
                        mLogger.error(e?.message)
                        // If the exception or its message is null, the elvis operator returns
                        // before anything is shown.
                        mView.showErrorMessage(e?.message ?: return)
                    }
                })
        )
    }

    /**
     * The dialog is created once and then reused; its three listeners are reassigned on each call
     * so they use the latest newsId.
     */
    fun showShareDialog(newsId: String?) {
        if (shareDialog == null) {
            shareDialog = HiddenSaveShareDialog(mActivity)
        }
        shareDialog?.setOnWXFriendClickListener(View.OnClickListener { checkRightsThenShare(newsId, 1001) })
        shareDialog?.setOnWXCircleClickListener(View.OnClickListener { checkRightsThenShare(newsId, 1002) })
        shareDialog?.setOnQQShareClickListener(View.OnClickListener { checkRightsThenShare(newsId, 1003) })
        shareDialog?.show()
    }

    /**
     * Does nothing unless a detail was loaded. A null article id is sent as 0.
     */
    fun postComment(position: Int, content: String, commentId: String, uid: String) {
        newsDetail?.detail?.let {
            addSubscribe(apis.postComment(1, it.id?.toInt() ?: 0, "1", commentId, uid, content)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<PostCommentBean>() {

                    override fun onNext(t: PostCommentBean) {
                        val commentItemBean = NewsCommentItemBean()
                        val user = UserBean()
                        // Author fields are read from SPHelper under the keys memberID, name and
                        // avatar rather than from the response.
                        user.id = SPHelper.getString(mActivity, "memberID")
                        user.nickname = SPHelper.getString(mActivity, "name")
                        user.avatar = SPHelper.getString(mActivity, "avatar")
                        // A uid of "0" means a top-level comment; any other uid means a reply. For
                        // example, uid "0" builds an item with the server's id, a like count of
                        // "0" and type 1 and passes it to onCommentAdded. uid "42" builds a
                        // ReplyBean that onReplyAdded places at position.
                        if ("0" != uid) {
                            val replyBean = ReplyBean()
                            replyBean.user = user
                            replyBean.content = content
                            commentItemBean.replies?.add(0, replyBean)
                            mView.onReplyAdded(position, replyBean)
                        } else {
                            commentItemBean.id = t.id
                            commentItemBean.user = user
                            commentItemBean.content = content
                            commentItemBean.userIsLike = 0
                            commentItemBean.like = "0"
                            commentItemBean.type = 1
                            val calendar = Calendar.getInstance()
                            commentItemBean.time = TimeZoneUtil.secondToTime(calendar.timeInMillis)
                            mView.onCommentAdded(commentItemBean)
                        }
                        // Runs for both comments and replies, after the view has been updated.
                        mView.dismissCommentDialog()
                        ToastHelper.showShort(mActivity, mActivity.getString(R.string.comment_successful))
                    }

                    // Only a toast is shown; the comment dialog stays open.
                    override fun onError(e: ApiException) {
                        ToastHelper.showShort(mActivity, e.message)
                    }
                }))
        }
    }

    /**
     * A null or empty id stops here with an error, and no request is made.
     */
    private fun fetchShareNews(newsId: String?, shareType: Int) {
        if (newsId.isNullOrEmpty()) {
            mView.showErrorMessage(mActivity.getString(R.string.news_detail_share_fail))
            return
        }
        addSubscribe(apis.getNewsShare(newsId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<ShareNewsBean>() {
                    // The share goes out first, then the share sheet is dismissed.
                    override fun onNext(shareNewsBean: ShareNewsBean) {
                        dispatchShare(shareNewsBean, shareType)
                        dismissShareDialog()
                    }

                    override fun onError(exception: ApiException) {
                        mView.showErrorMessage(mActivity.getString(R.string.network_error_try_latter))
                        dismissShareDialog()
                    }
                })
        )
    }

    /**
     * Shares without logging in, then closes the prompt.
     */
    private class KeepShareClickListener(private val dialog: GeneralDialog, private val presenter: NewsDetailPresenter, private val newsId: String?, private val shareType: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            presenter.fetchShareNews(newsId, shareType)
            dialog.dismiss()
        }
    }

    /**
     * Opens LoginActivity and closes the prompt. newsId and shareType are stored but not used
     * here, so the share is not retried after login.
     */
    private class GoLoginClickListener(private val dialog: GeneralDialog, private val presenter: NewsDetailPresenter, private val newsId: String?, private val shareType: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            presenter.mActivity.startActivity(Intent(presenter.mActivity, LoginActivity::class.java))
            dialog.dismiss()
        }
    }
}
