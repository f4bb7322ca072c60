/*
 * Shows a lottery news screen: a horizontal strip of matches framed by two header strings, an
 * optional ad banner, and a WebView loading an H5 page whose URL comes from stored app config.
 * initView registers for EventBus, builds the list adapter, configures the WebView and then loads
 * the page. initData later fills the banner and list from one network request when the StateLayout
 * refreshes. Banner clicks route by arrival_type to in-app screens, EventBus events or a web view.
 * The WebView follows the fragment lifecycle through pause and resume, is torn down in
 * onDestroyView, and reloads when a login event arrives.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.renleria.base.helper.DeviceHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BindingFragment
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.AdPositionControl
import com.seldanex.kangeqiu.bean.AppH5Url
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.NewsLotteryBean
import com.seldanex.kangeqiu.bean.UserBean
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity
import com.seldanex.kangeqiu.ui.activity.WebViewActivity
import com.seldanex.kangeqiu.utils.AdUtil
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.seldanex.kangeqiu.utils.NewsInstance
import com.seldanex.kangeqiu.utils.requestAd
import com.seldanex.kangeqiu.widget.AvatarView
import com.seldanex.kangeqiu.widget.NewsInfoBridge
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.utils.scope
import com.drake.statelayout.StateLayout
import com.ph.freelive.R
import com.calmebex.kangeqiu.databinding.FragmentNewsLotteryBinding
import com.stx.xhb.xbanner.XBanner
import com.yanzhenjie.kalle.simple.cache.CacheMode

import app.model.IndexHolder
import app.model.LoginSuccessEvent
import app.model.PositionLabel

import java.io.BufferedInputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsLotteryFragment : BindingFragment<FragmentNewsLotteryBinding>() {

    /**
     * Inflates the layout directly and returns it; every other method finds its views by id on
     * this view through requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_news_lottery, container, false)
    }

    override fun initView() {
        // The isRegistered check keeps a second initView on the same fragment instance from
        // registering twice, which EventBus would reject; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Two item types: Match rows and plain String headers, the strings being the labels
        // initData adds at both ends of the list.
        requireView().findViewById<RecyclerView>(R.id.rv).linear(RecyclerView.HORIZONTAL).setup {
            addType<Match>(R.layout.item_news_lottery_match)
            addType<String>(R.layout.item_lottery_header)
            onBind {
                when (itemViewType) {
                    R.layout.item_news_lottery_match -> {
                        val match = getModel<Match>()
                        // ballType picks which logo goes on top: for ballType 1 the upper logo is
                        // the home team and the lower the away team; for ballType 2 they swap,
                        // upper away and lower home.
                        findView<AvatarView>(R.id.iv_up_logo).setTeamLogo(if (match.ballType == 1) match.homeTeam?.logo else match.awayTeam?.logo)
                        findView<AvatarView>(R.id.iv_down_logo).setTeamLogo(if (match.ballType == 2) match.homeTeam?.logo else match.awayTeam?.logo)
                    }
                }
            }
            // A click on the whole item opens video playback for that match; a click on tv_match
            // posts a sticky IndexHolder(10), so a subscriber that registers later still receives
            // it.
            C(R.id.item, R.id.tv_match) {
                when (it) {
                    R.id.item -> {
                        GameVideoPlayActivity.launch(context, getModel<Match>())
                    }
                    R.id.tv_match -> {
                        EventBus.getDefault().postSticky(IndexHolder(10))
                    }
                }
            }
        }
        // Expects an AppH5Url stored under "appH5"; the non-null cast throws if the entry is
        // missing or of another type.
        val url = SPHelper.getObject(getContext(), "appH5") as AppH5Url
        // setupWebView must run before loadUrl so JavaScript, the client callbacks and the
        // newsInfo bridge are in place for the first page.
        setupWebView()
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(url.jingCaiH5Url)
    }

    override fun initData() {
        // onRefresh only stores this loader; showLoading at the end starts it, and later refreshes
        // of the StateLayout run the same block again.
        requireView().findViewById<StateLayout>(R.id.state).onRefresh {
            scope {
                val result = Get<NewsLotteryBean>("/api/live/newsJingcai", cache = CacheMode.HTTP).await()
                val control = SPHelper.getObject(context, "adPositionControl") as AdPositionControl
                // ad9Status picks the banner source: 2 uses ads from the same response, 3 fetches
                // ads for ad9PositionId through requestAd, and any other value hides the banner.
                when (control.ad9Status) {
                    2 -> {
                        bindBanner(result.ads)
                    }
                    3 -> {
                        val list = requestAd(control.ad9PositionId, AdUtil.banner).await()
                        bindBanner(list)
                    }
                    else -> {
                        requireView().findViewById<XBanner>(R.id.banner_header).visibility = View.GONE
                    }
                }
                // The headers wrap the matches, so match i sits at adapter position i + 1.
                val list = ArrayList<Any>()
                list.add("看赛果")
                list.addAll(result.match_list)
                list.add("看赛程")
                requireView().findViewById<RecyclerView>(R.id.rv).models = list
                // 计算列表初始滚动位置
                var hasLive = false
                var position = 0
                // The first match with status 0 or 1 sets position to its adapter position i + 1
                // and freezes the result; before that, each status 2 match sets position to i.
                // With statuses [2, 2, 0, 3] position goes 0, 1, then 3 and stays; with [2, 2, 3]
                // it ends at 1; with no matches it stays 0, the leading header.
                for (i in 0 until result.match_list.size) {
                    val match = result.match_list[i]
                    if (!hasLive && (match.status == 0 || match.status == 1)) {
                        position = i + 1
                        hasLive = true
                    }
                    if (!hasLive && match.status == 2) {
                        position = i
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(position)
            }
        }.showLoading()
    }

    /**
     * Sets up settings and clients, then exposes a UserBean built from stored web-user values to
     * page scripts through NewsInfoBridge.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setupWebView() {
        //获取本地保存的用户信息
        val userBean = UserBean()
        // With no attached context the bean keeps its default field values but is still handed to
        // the bridge.
        context?.let {
            userBean.nickname = SPHelper.getWebUserString(it, "name")
            userBean.avatar = SPHelper.getWebUserString(it, "avatar")
            userBean.scheme_expired_date = SPHelper.getWebUserString(it, "schemeExpiredDate")
            userBean.scheme_expired = SPHelper.getWebUserLong(it, "schemeExpired")
        }
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true//设置使用够执行JS脚本
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.web_view).settings.loadsImagesAutomatically = true//设置自动加载图片
        requireView().findViewById<WebView>(R.id.web_view).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.web_view).settings.setAppCacheEnabled(false) //禁止appcache
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when stale and only goes to the
        // network on a cache miss.
        requireView().findViewById<WebView>(R.id.web_view).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {

            // Every URL is handled here and true is returned: http and https load in this same
            // WebView, and any other scheme goes out as an ACTION_VIEW intent.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    // If starting the intent fails, for example when no app handles the scheme,
                    // the exception is swallowed and the navigation is dropped.
                    return true
                }
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // Cancelling the handler stops loading any resource with a certificate error
                // instead of proceeding.
                handler.cancel()
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d("日志", "(NewsLotteryFragment.kt:278)    加载结束")
                // This requireView() call is why destroyWebView swaps this client out before the
                // view goes away.
                requireView().findViewById<LinearLayout>(R.id.ly_loading).visibility = View.GONE
            }
            @SuppressLint("ShowToast")
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            // 拦截favicon请求，返回本地空图标
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Only sub-resource requests whose path ends in /favicon.ico are answered, with
                // the empty_favicon.ico asset; main-frame requests and all others return null and
                // load normally, as does a favicon request when the asset cannot be opened.
                return if (!request!!.isForMainFrame && request.url.path!!.endsWith("/favicon.ico")) {
                    try {
                        val localCopy = view!!.context.assets.open("empty_favicon.ico")
                        return WebResourceResponse("image/png", null, BufferedInputStream(localCopy))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
            }
        }
        // The chrome client only logs loading progress.
        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = ProgressChromeClient()
        // 只允许被动混合内容（图片等）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources such as images
            // while blocking others such as scripts; the setting exists from API 21.
            requireView().findViewById<WebView>(R.id.web_view).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Page scripts reach the bridge under the name newsInfo.
        requireView().findViewById<WebView>(R.id.web_view).addJavascriptInterface(NewsInfoBridge(context, userBean), "newsInfo")
    }

    /**
     * Declared as a nested rather than inner class, so it holds no reference to the fragment.
     */
    class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Log.d("日志", "(NewsLotteryFragment.kt:281)    $newProgress")
            super.onProgressChanged(view, newProgress)

        }
    }

    private fun bindBanner(b: List<Ad>?){
        // A null or empty list hides the banner; otherwise the list b is captured by the image
        // loader and click listener, so their positions index into this same list.
        if (b != null && b.isNotEmpty()) {
            requireView().findViewById<XBanner>(R.id.banner_header).visibility = View.VISIBLE
            val layoutParams = requireView().findViewById<XBanner>(R.id.banner_header).layoutParams;
            layoutParams.width = UIHelper.getScreenWidth(context)
            // Height keeps a 140:375 ratio to screen width; on a 1080 px screen that is 1080 * 140
            // / 375 = 403 after integer division.
            layoutParams.height = UIHelper.getScreenWidth(context) * 140 / 375
            requireView().findViewById<XBanner>(R.id.banner_header).layoutParams = layoutParams

            // Auto-play is turned on only with two or more ads, so a single ad stays still.
            requireView().findViewById<XBanner>(R.id.banner_header).setAutoPlayAble(b.size > 1)
            requireView().findViewById<XBanner>(R.id.banner_header).setBannerData(
                R.layout.item_news_hot_banner,
                b
            )
            requireView().findViewById<XBanner>(R.id.banner_header).loadImage { _, _, view, position ->
                ImageLoader2.loadImage(context, (view as ImageView), b[position].img)
            }
            requireView().findViewById<XBanner>(R.id.banner_header).setOnItemClickListener { _, _, _, position ->
                b[position].let {
                    // customAdData, when present, records the click before any navigation.
                    it.customAdData?.adClick(context)
                    // 1 opens arrival_value as a link, in WebViewActivity when target is 0 and
                    // otherwise through DeviceHelper; 3 plays the video whose id is arrival_value
                    // as an integer; 4 and 5 post PositionLabel events, 5 first storing the tag id
                    // in NewsInstance; 6 opens NewsDetailActivity with the id; 7 posts
                    // IndexHolder(7); other values do nothing.
                    when (it.arrival_type) {
                        //外连
                        1 -> if (it.target == 0) {
                            WebViewActivity.start(context, it.arrival_value)
                        } else {
                            DeviceHelper.startToWebView(context, it.arrival_value)
                        }
                        //视频
                        3 -> context?.let { context -> GameVideoPlayActivity.launch(
                            context,
                            it.arrival_value.toInt()
                        ) }
                        4 -> EventBus.getDefault().post(PositionLabel(1, it.arrival_value))
                        5 -> {
                            NewsInstance.getInstance().setNewsTagId(it.arrival_value)
                            EventBus.getDefault().post(PositionLabel(6, it.arrival_value))
                        }
                        //文章
                        6 -> {
                            val intent = Intent(context, NewsDetailActivity::class.java).apply {
                                putExtra("id", it.arrival_value)
                            }
                            startActivity(intent)
                        }
                        7 -> {
                            EventBus.getDefault().post(IndexHolder(7))
                        }
                    }
                }
            }
        } else {
            requireView().findViewById<XBanner>(R.id.banner_header).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.web_view).onPause()
        // pauseTimers pauses JavaScript timers for all WebViews in the process, so onResume must
        // call resumeTimers to undo it.
        requireView().findViewById<WebView>(R.id.web_view).pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.web_view).onResume()
        requireView().findViewById<WebView>(R.id.web_view).resumeTimers()
    }


    /**
     * 释放WebView
     */
    private fun destroyWebView() {
        // Exceptions are printed and dropped so a failure here does not interrupt onDestroyView.
        try {
            requireView().findViewById<WebView>(R.id.web_view)?.let {
                it.stopLoading()
                // Replacing the client detaches the overridden callbacks, whose onPageFinished
                // calls requireView() and would throw once the view is gone.
                it.webViewClient = WebViewClient()
                it.clearHistory()
                it.clearCache(true)
                it.loadUrl("about:blank")
                it.removeAllViews()
                it.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so requireView() still returns the view inside
        // destroyWebView.
        destroyWebView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // EventBus stays registered across view recreation and is released only when the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessful(event: LoginSuccessEvent){
        view?.findViewById<WebView>(R.id.web_view)?.reload()
    }

}
