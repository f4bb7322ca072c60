/*
 * Drives a live-match video screen: it loads a programme's details, chooses between an ad, stream
 * playback or an info/detail view, rotates in-player ads on a timer, and handles casting to nearby
 * devices and sharing to WeChat and QQ. The presenter listens to its CustomPlayerController and to
 * the video view's state changes, so taps and player events come back here. A main-looper Handler
 * orders the delayed work: the ad countdown, the next ad load and the end of a device search.
 * Callers set the match id before attaching the view and call initCastManager before offering
 * casting. destroy unhooks casting, drops pending messages and the WeChat receiver, and may defer
 * base teardown until a status report returns.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import app.log.util.DebugLog
import app.view.VideoPlayerView
import module.game.live.cast.CastManager
import module.game.live.cast.LelinkListener
import com.adsdk.xad.ad.custom.CustomAd
import com.adsdk.xad.ad.custom.CustomAdLoadListener
import com.adsdk.xad.ad.listener.AdError
import com.adsdk.xad.model.CustomAdData
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.BitmapHelper
import com.renleria.base.helper.DeviceHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.LelinkServiceAdapter
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.AdPositionControl
import com.seldanex.kangeqiu.bean.CastScreen
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.SignalBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.ui.activity.ShareGameActivity
import com.seldanex.kangeqiu.ui.activity.WebViewActivity
import com.seldanex.kangeqiu.utils.AdUtil
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.seldanex.kangeqiu.utils.ShareHelper
import com.seldanex.kangeqiu.widget.AdPopupWindow
import com.seldanex.kangeqiu.widget.CastPlayerShareDialog
import com.seldanex.kangeqiu.widget.CustomPlayerController
import com.seldanex.kangeqiu.widget.GameShareDialog
import com.seldanex.kangeqiu.widget.GeneralDialog
import com.seldanex.kangeqiu.widget.HintChangeLiveSourceWindow
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.ph.freelive.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.dueeeke.videoplayer.player.BaseIjkVideoView
import com.hpplay.sdk.source.api.LelinkSourceSDK

/**
 * The init block at the bottom runs after all property initializers, so the handler and cast
 * listeners exist before the controller is wired to this presenter.
 */
class SportShowPlayPresenter(activity: Activity, apis: ApiService) : IUiListener, BaseRxPresenter<VideoPlayerView>(), CustomPlayerController.PlayerListener, OnVideoViewStateChangeListener, HintChangeLiveSourceWindow.SignalListener {
    companion object {
        /**
         * Delay after onAdHidden before the next in-player ad load is triggered through
         * WHAT_AD_HIDDEN; onGamingAdTimeout posts the same message with its own 270000 ms delay.
         */
        private const val TIME_AD_HIDDEN = 60000L
        /**
         * Message codes for the handler below; each selects one branch of handleMessage and can be
         * cancelled on its own with removeMessages.
         */
        private const val WHAT_AD_HIDDEN = 2000
        private const val WHAT_CHANGE_CAST_STATE = 2005
        private const val WHAT_COUNTDOWN = 2001
    }

    private val apiService: ApiService = apis
    /**
     * Null when the constructor argument is not a FragmentActivity, because init assigns it with a
     * safe cast; uses go through ?. or a null check.
     */
    private var activity: FragmentActivity? = null
    /**
     * Weak reference to the same activity, read only by initCastManager to reach the application
     * context.
     */
    private val activityRef: Reference<Activity>
    /**
     * 包含M3U8 及 普通直播
     */
    private var sources: MutableList<SignalBean>? = null
    /**
     * The signal being played; a cast sends its m3u8 if set and its url otherwise, so switching
     * signals changes what a later cast plays.
     */
    private var currentSignal: SignalBean? = null
    private var playerController: CustomPlayerController? = null
    private var deviceAdapter: LelinkServiceAdapter? = null

    private var matchId = 0
    private var match: Match? = null
    private var muted = false
    /**
     * Set when the user taps a device, cleared when a new search starts or a search failure is
     * reported; it decides whether STATE_SEARCH_FAILED counts as a failed cast or just shows the
     * list again.
     */
    private var casting = false
    private var shareDialog: GameShareDialog? = null
    private var tipDialog: GeneralDialog? = null
    private var currentAd: Ad? = null
    /**
     * Seconds left on the in-player ad countdown; both ad loaders set it to 5 and the handler
     * counts it down.
     */
    private var countdown = 0
    /**
     * Not null before the detail request returns, since init assigns an empty Match that onNext
     * later replaces.
     */
    fun currentMatch(): Match? {
        return match
    }

    private var shareUrl: String? = null
    private var castManager: CastManager? = null
    private var wxApi: IWXAPI? = null
    private var wxReceiver: BroadcastReceiver? = null
    /**
     * Built on the constructor parameter's main looper, so every message runs on the UI thread and
     * may touch views.
     */
    private var handler: Handler? = object : Handler(activity.mainLooper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_AD_HIDDEN -> loadPlayerAd()
                WHAT_COUNTDOWN -> {
                    // With countdown 5 the controller shows 5, 4, 3, 2, 1, 0 one second apart;
                    // after showing 0 the test fails, countdown ends at -1 and no further message
                    // is posted.
                    playerController?.setCountdown(countdown)
                    // 先判断再递减，倒计时会显示到 0
                    if (countdown-- > 0) {
                        sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000L)
                    }
                }
                WHAT_CHANGE_CAST_STATE -> {
                    // Posted 60 s after a search starts; it ends the search and shows whatever
                    // devices are in the list, whether or not the SDK reported a result first.
                    castManager?.stopSearch()
                    shareDialog?.showDeviceList()
                }
            }
        }
    }
    /**
     * 连接投屏设备回调
     */
    private val castConnectListener = object : IConnectListener {
        // Sends the current signal to the connected device, then closes the dialog and reports
        // success.
        override fun onConnect(serviceInfo: LelinkServiceInfo, i: Int) {
            DebugLog.debug("连接成功")
            // A device without a name is skipped: nothing plays and the dialog stays open.
            if (TextUtils.isEmpty(serviceInfo.name)) {
                return
            }
            if (currentSignal?.m3u8 != null) {
                castManager?.play(currentSignal?.m3u8, LelinkSourceSDK.MEDIA_TYPE_VIDEO, null)
            } else {
                castManager?.play(currentSignal?.url, LelinkSourceSDK.MEDIA_TYPE_VIDEO, null)
            }
            shareDialog?.dismiss()
            mView?.showVideoStatus(this@SportShowPlayPresenter.activity?.getString(R.string.projection_success))
        }

        override fun onDisconnect(serviceInfo: LelinkServiceInfo, what: Int, code: Int) {
            // Only a failed connection is surfaced; other disconnect reasons are ignored.
            if (what == LelinkSourceSDK.CONNECT_ERROR_FAILED) {
                shareDialog?.showSearchFailed()
                mView.showVideoStatus(this@SportShowPlayPresenter.activity?.getString(R.string.screencast_failed))
            }
        }
    }
    private val castCallback = object : LelinkListener {
        override fun onMessage(msg: String) {
        }

        // Search states update the dialog and return early; play states fall through to logging.
        // The else branch of the logging when returns from the function, so any other state is
        // neither handled nor logged.
        override fun onStateChanged(what: Int, obj: Any?) {
            when (what) {
                CastManager.STATE_SEARCH_SUCCESS -> {
                    if (castManager != null) {
                        val infoList = castManager?.services
                        deviceAdapter?.setServices(infoList)
                        // A non-empty result offers the list with a retry option; an empty result
                        // shows the plain list.
                        if (infoList != null && !infoList.isEmpty()) {
                            shareDialog?.showDeviceListWithRetry()
                        } else {
                            shareDialog?.showDeviceList()
                        }
                    }
                }
                CastManager.STATE_SEARCH_STOPPED -> {
                    shareDialog?.showDeviceList()
                    return
                }
                CastManager.STATE_SEARCH_FAILED -> {
                    if (casting) {
                        casting = false
                        shareDialog?.showSearchFailed()
                        mView.showVideoStatus(this@SportShowPlayPresenter.activity?.getString(R.string.screencast_failed))
                    } else {
                        shareDialog?.showDeviceList()
                    }
                    return
                }
            }
            DebugLog.info(when (what) {
                CastManager.STATE_PLAY_START -> "开始播放"
                CastManager.STATE_PLAY_COMPLETE -> "播放结束"
                CastManager.STATE_PLAY_ERROR -> "播放错误：$obj"
                CastManager.STATE_PLAY_LOADING -> "开始加载"
                CastManager.STATE_SEARCH_SUCCESS -> "搜索成功"
                else -> return
            })
        }
    }

    /**
     * Fetches the programme for matchId and sets up playback; the request joins the presenter's
     * subscriptions. Requires setMatchId first, otherwise matchId is 0.
     */
    private fun loadMatchDetail() {
        addSubscribe(apiService.getProgramDetail(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<Match>() {
                    override fun onNext(data: Match) {
                        match = data
                        // With the level-3 loader, match.ads.video is replaced only when its
                        // listener fires, so the checks below use whatever ad is present at that
                        // moment.
                        prepareMatchAd(data)
                        // A new SignalBean is appended on every successful load, so repeated loads
                        // leave several entries in sources.
                        currentSignal = SignalBean()
                        currentSignal?.url = match?.pUrl
                        currentSignal?.m3u8 = match?.pM3u8
                        sources?.add(currentSignal!!)
                        playerController?.setSignal(currentSignal?.name)
                        playerController?.setSources(sources)
                        mView?.setVideoController(playerController)
                        mView?.showVideoTitle(match?.description)
                        // pDisplay 1 enables the watermark, ad handling and status reporting; any
                        // other value only updates the shown state through updatePlayerState.
                        if (match?.pDisplay == 1) {
                            playerController?.setMark(match?.position ?: 0, match?.watermark)
                            val video: Ad? = match?.ads?.video
                            if (video != null) {
                                // A video ad plays first through showVideoMessage with no image
                                // overlay; an image ad is overlaid and the match stream starts if
                                // nothing plays yet.
                                if (!TextUtils.isEmpty(video.video_url)) {
                                    playerController?.setAdStatus(null)
                                    mView?.showVideoMessage(video.video_url)
                                } else {
                                    playerController?.setAdStatus(video.img)
                                    if (!mView.isVideoPlaying()) {
                                        playUrl(match?.pUrl)
                                    }
                                }
                            } else {
                                // No ad: go straight to the post-ad path, which picks playback or
                                // an info view by match status.
                                onAdHidden()
                            }
                            mView?.showVideoMatch(match)
                            // Status 1 is reported here; destroy reports 2 under the same pDisplay
                            // condition.
                            reportStatus(1)
                        } else {
                            updatePlayerState()
                        }
                    }

                    override fun onError(exception: ApiException) {
                        mView?.showVideoError(exception.message)
                        mLogger.error("gameDetail.exception:" + exception.message)
                    }
                }))
    }

    /**
     * Loads the server ad list and shows only its first entry with a 5-second countdown; an empty
     * list or an error leaves the current ad unchanged.
     */
    private fun loadAdList() {
        addSubscribe(apiService.getAds(4, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<List<Ad>>() {
                    override fun onNext(data: List<Ad>) {
                        if (!data.isEmpty()) {
                            currentAd = data[0]
                            playerController?.setAd(currentAd)
                            countdown = 5
                            handler?.sendEmptyMessage(WHAT_COUNTDOWN)
                        }
                    }

                    override fun onError(exception: ApiException) {}
                }))
    }

    /**
     * Picks the in-player ad source from the stored AdPositionControl: level 2 uses the server
     * list, level 3 the CustomAd SDK with its agentId, any other level loads nothing. Returns at
     * once when channel ads are off.
     */
    private fun loadPlayerAd() {
        if (!AdUtil.isChannelAdEnabled(activity)) return
        // The cast needs an AdPositionControl stored under this key; only the seventh and eighth
        // components are read.
        val (_, _, _, _, _, _, level, agentId) = SPHelper.getObject(activity, "adPositionControl") as AdPositionControl
        when (level) {
            2 -> loadAdList()
            3 -> {
                val customAdController = CustomAd(activity, agentId, object : CustomAdLoadListener {
                    override fun onADLoaded(list: List<CustomAdData>) {
                        if (!list.isEmpty()) {
                            val data = list[0]
                            // Exposure is reported as soon as the ad is taken, before the
                            // controller shows it.
                            data.adExposure(activity)
                            currentAd = Ad()
                            currentAd?.customAdData = data
                            currentAd?.img = data.imageUrl
                            currentAd?.pop_img = data.imageUrl
                            // target is parsed only when present, and a non-numeric value makes
                            // parseInt throw. img and pop_img both take the SDK image, and
                            // arrival_value becomes the click URL.
                            if (!TextUtils.isEmpty(data.getAdContextExtraParam("target"))) {
                                currentAd?.target = Integer.parseInt(data.getAdContextExtraParam("target"))
                            }
                            currentAd?.url = data.getAdContextExtraParam("arrival_value")
                            playerController?.setAd(currentAd)
                            countdown = 5
                            handler?.sendEmptyMessage(WHAT_COUNTDOWN)
                        }
                    }

                    override fun onNoAD(adError: AdError) {}
                })
                customAdController.loadAd(1)
            }
        }
    }

    /**
     * Must run before casting works: until then castManager is null and every cast call is
     * skipped. The application context comes through the weak reference, so null is passed if the
     * activity is gone.
     */
    fun initCastManager() {
        castManager = CastManager.getInstance(activityRef.get()?.applicationContext)
        castManager?.setLelinkListener(castCallback)
        castManager?.setConnectListener(castConnectListener)
    }

    fun setMatchId(matchId: Int) {
        this.matchId = matchId
    }

    /**
     * These forward host lifecycle events to the controller's countdown and position handling.
     */
    fun pausePlayback() {
        playerController?.onPauseCountdown()
    }

    fun resumePlayback() {
        playerController?.seekToPlayPosition()
    }

    fun releasePlayback() {
        playerController?.onAdStart()
    }

    /**
     * Attaching the view starts the detail request, so the match id must already be set.
     */
    override fun attachView(view: VideoPlayerView) {
        super.attachView(view)
        mView?.setVideoStateListener(this)
        loadMatchDetail()
    }

    override fun onPlayerStateChanged(playerState: Int) {
        if (mView == null) return
        when (playerState) {
            BaseIjkVideoView.PLAYER_NORMAL -> mView?.setVideoFullscreen(true)
            BaseIjkVideoView.PLAYER_FULL_SCREEN -> mView?.setVideoFullscreen(false)
        }
    }

    /**
     * Only states -1 and 3 are handled: on -1 a network message appears when no connection is
     * available; on 3 the ad image is hidden.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            -1 -> {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    mView?.showVideoStatus(activity?.getString(R.string.network_error))
                }
            }
            3 -> {
                playerController?.hideAdPhoto()
            }
        }
    }

    /**
     * Each call flips the mute flag, applies it to the view and returns the new value, so two
     * calls restore the previous state.
     */
    override fun isMuted(): Boolean {
        muted = !muted
        mView?.setMute(muted)
        return muted
    }

    override fun onViewClick(v: View) {
        // The gaming ad view opens currentAd; every other view counts as a click on the match
        // video ad.
        when (v.id) {
            R.id.id_player_custom_controller_gaming_ad -> {
                val ad = currentAd
                if (ad?.customAdData != null) {
                    ad?.customAdData?.adClick(activity)
                }
                // target 0 opens the in-app web page; any other target, or no ad at all, goes to
                // DeviceHelper.startToWebView with the ad's url, which is null when there is no
                // ad.
                if (ad != null && ad.target == 0) {
                    WebViewActivity.start(activity, ad.url)
                } else {
                    DeviceHelper.startToWebView(activity, ad?.url)
                }
            }
            else -> {
                val customAdData = match?.ads?.video?.customAdData
                // The SDK click is reported before navigation; server ads carry no customAdData,
                // so nothing is reported for them.
                customAdData?.adClick(activity)
                val target = match?.ads?.video?.target
                // target 2 shows the popup image with a save option instead of navigating.
                when (target) {
                    0 -> WebViewActivity.start(activity, match?.ads?.video?.url)
                    2 -> AdPopupWindow.Builder(activity).setSaveText(activity?.getString(R.string.saved_to_gallery)).setImageUrl(match?.ads?.video?.pop_img).build().showCenter(v)
                    else -> DeviceHelper.startToWebView(activity, match?.ads?.video?.url)
                }
            }
        }
    }

    /**
     * Switching signal updates the view and the controller label, sets the new url and refreshes
     * the player; the new signal's m3u8 is used only by a later cast.
     */
    override fun onSignalSelected(signalBean: SignalBean) {
        currentSignal = signalBean
        mView?.showVideoSignal(signalBean)
        playerController?.setSignal(currentSignal?.name)
        playerController?.setCurUrl(signalBean.url)
        playerController?.refreshPlayer()
    }

    override fun onSignalToggle(toggled: Boolean) {}

    /**
     * Called when an ad ends or, from loadMatchDetail, when there is none. For statuses other than
     * 1 and 11, fullscreen is left before showing info or detail, since those views replace
     * playback.
     */
    override fun onAdHidden() {
        when (match?.status) {
            0 -> {
                if (playerController?.isFullScreenMode() == true) {
                    playerController?.doStartStopFullScreen()
                }
                match?.let { mView.showVideoMatchInfo(it) }
            }
            1, 11 -> {
                val video = match?.ads?.video
                // hasAd is true only for an image-only ad while the stream already plays. In every
                // other case the match stream is started here.
                val hasAd = video != null && TextUtils.isEmpty(video.video_url)
                        && mView.isVideoPlaying()
                if (!hasAd) playUrl(match?.pUrl)
                // Only statuses 1 and 11 schedule the next in-player ad load, after
                // TIME_AD_HIDDEN.
                handler?.sendEmptyMessageDelayed(WHAT_AD_HIDDEN, TIME_AD_HIDDEN)
            }
            2 -> {
                if (playerController?.isFullScreenMode() == true) {
                    playerController?.doStartStopFullScreen()
                }
                mView?.showVideoMatchDetail(match)
            }
            else -> {
                if (playerController?.isFullScreenMode() == true) {
                    playerController?.doStartStopFullScreen()
                }
                match?.let { mView.showVideoMatchDetail(it) }
            }
        }
    }

    /**
     * Hands the url to the view to play and records it on the controller as the current one.
     */
    private fun playUrl(url: String?) {
        mView.showVideoMessage(url)
        playerController?.setCurUrl(url)
    }

    override fun onBackPressed() {
        mView?.hideVideoControls()
    }

    /**
     * Asks the server for cast entitlement before opening the dialog. A positive screen_expired
     * starts a device search with a 60 s cutoff; the dialog opens in either case with the returned
     * screen info.
     */
    override fun onScreeningClick(view: View?) {
        addSubscribe(apiService.getCastScreen().compose(HttpClient.rxSchedulerHelper()).compose(HttpClient.handleResult()).subscribeWith(object : HttpSubscriber<CastScreen>() {
            override fun onNext(data: CastScreen) {
                if (data.screen_expired > 0L) {
                    casting = false
                    shareDialog?.showSearching()
                    castManager?.startSearch(0)
                    handler?.sendEmptyMessageDelayed(WHAT_CHANGE_CAST_STATE, 60000L)
                }
                onCastScreen(data)
            }

            override fun onError(exception: ApiException) {
                mView?.showVideoStatus(exception.message)
            }
        }))
    }

    override fun onCastScreen(screen: CastScreen?) {
        // Any open dialog is dismissed and replaced. Device selection, the adapter and retry are
        // wired only when screen info is given; share buttons are wired in every case.
        shareDialog?.dismiss()
        // Without a controller the state counts as normal screen.
        val state = playerController?.getPlayerState() ?: BaseIjkVideoView.PLAYER_NORMAL
        // Full screen gets the fullscreen window flag and the cast-player dialog.
        if (state == BaseIjkVideoView.PLAYER_FULL_SCREEN) {
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            shareDialog = CastPlayerShareDialog(activity, match)
        } else {
            shareDialog = GameShareDialog(activity, match)
        }
        // Captured locally so the wiring below targets this dialog, while the click listeners read
        // shareDialog when they run.
        val dialog = shareDialog
        if (screen != null) {
            dialog?.showScreenInfo(screen)
            // 点击设备列表项连接投屏
            dialog?.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                casting = true
                // A position past the end of the manager's current device list connects nothing,
                // though casting is already set to true.
                val deviceList = castManager?.services
                if (deviceList != null && deviceList.size > position) {
                    castManager?.connect(deviceList[position])
                    shareDialog?.showConnectingDevice(deviceList[position].name)
                }
            })
            // 配置适配器
            dialog?.setAdapter(deviceAdapter)
            // 重新搜索设备
            dialog?.setOnRetryClickListener(View.OnClickListener {
                // A retry removes the pending stop before posting a new one, so the retry's 60 s
                // cutoff replaces the earlier one.
                casting = false
                shareDialog?.showSearching()
                castManager?.startSearch(0)
                handler?.removeMessages(WHAT_CHANGE_CAST_STATE)
                handler?.sendEmptyMessageDelayed(WHAT_CHANGE_CAST_STATE, 60000L)
            })
        }
        if (dialog != null) {
            dialog.setShareButtonsVisible(state)
            // Codes 1001, 1002 and 1003 pick WeChat chat, Moments and QQ; 0 means saving through
            // ShareGameActivity.
            dialog.setOnWXFriendClickListener(View.OnClickListener { showShareRightsDialog(1001) })
            dialog.setOnWXCircleClickListener(View.OnClickListener { showShareRightsDialog(1002) })
            dialog.setOnQQShareClickListener(View.OnClickListener { showShareRightsDialog(1003) })
            dialog.setOnSaveClickListener(View.OnClickListener { showShareRightsDialog(0) })
            dialog.show()
        }
    }

    override fun onCancel() {}

    override fun onComplete(obj: Any?) {}

    override fun onError(error: UiError?) {}

    /**
     * Schedules the next in-player ad load 270 s later through the same WHAT_AD_HIDDEN path.
     */
    override fun onGamingAdTimeout() {
        handler?.sendEmptyMessageDelayed(WHAT_AD_HIDDEN, 270000L)
    }

    /**
     * Continue-sharing button of the rights dialog: it goes ahead without login, code 0 opening
     * the share page and other codes going through dispatchShare.
     */
    private class KeepShareClickListener(private val dialog: GeneralDialog, private val presenter: SportShowPlayPresenter, private val code: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (code == 0) {
                presenter.shareGame()
            } else {
                presenter.dispatchShare(code)
            }
            dialog.dismiss()
        }
    }

    /**
     * Login button: opens LoginActivity and closes the dialog; the share itself is not carried out
     * here.
     */
    private class LoginClickListener(private val dialog: GeneralDialog, private val presenter: SportShowPlayPresenter, private val code: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            presenter.activity?.startActivity(Intent(presenter.activity, LoginActivity::class.java))
            dialog.dismiss()
        }
    }

    /**
     * 1001 分享到微信聊天
     * 1002 分享到朋友圈
     * 1003 分享到QQ
     */
    private fun dispatchShare(code: Int) {
        // shareUrl is refreshed from the match before each share, so the helpers below read the
        // current link. Each app is used only when installed, else a not-installed message is
        // shown; other codes do nothing.
        shareUrl = match?.shareUrl
        when (code) {
            1001 -> {
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToWechatFriend()
                    return
                }
                mView.showVideoStatus(activity?.getString(R.string.not_install_wechat))
            }
            1002 -> {
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToWechatMoments()
                    return
                }
                mView.showVideoStatus(activity?.getString(R.string.not_install_wechat))
            }
            1003 -> {
                if (ShareHelper.isQqInstalled(activity)) {
                    shareToQq()
                    return
                }
                mView.showVideoStatus(activity?.getString(R.string.not_install_qq))
            }
        }
    }

    /**
     * Logged-in users share at once; otherwise, or with no activity, a dialog offers to continue
     * sharing or to log in. The dialog is built and stored before the check but shown only in that
     * first case.
     */
    private fun showShareRightsDialog(code: Int) {
        val dialog = GeneralDialog(activity)
        tipDialog = dialog
        dialog.setDialogTitle(activity?.getString(R.string.get_rights_tip_title))
        dialog.setContent(activity?.getString(R.string.get_rights_tip_content))
        dialog.setCancelButton(activity?.getString(R.string.keep_share), KeepShareClickListener(dialog, this, code))
        dialog.setSureButton(activity?.getString(R.string.go_login), LoginClickListener(dialog, this, code))
        if (activity == null || !MemberStore.isLoggedIn(activity!!)) {
            dialog.setDialogType(code)
            dialog.show()
        } else if (code == 0) {
            shareGame()
        } else {
            dispatchShare(code)
        }
    }

    private fun shareGame() {
        // Missing fields appear as the text null; with eventName League, stage R1 and teams A and
        // B the title is "League R1 AvsB".
        val matchName = match?.eventName + " " +
                match?.stage + " " +
                match?.homeTeam?.name +
                "vs" +
                match?.awayTeam?.name
        ShareGameActivity.start(activity, matchName, matchId)
    }

    private fun shareToWechatMoments() {
        // Moments and chat shares differ only in the WeChat scene; both send shareUrl with the app
        // icon as thumbnail bytes.
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneTimeline, shareUrl, activity?.getString(R.string.share_share_title),
                BitmapHelper.getBytesByBitmap(activity, R.mipmap.ic_launcher), activity?.getString(R.string.share_app_description))
    }

    private fun shareToWechatFriend() {
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneSession, shareUrl, activity?.getString(R.string.share_share_title),
                BitmapHelper.getBytesByBitmap(activity, R.mipmap.ic_launcher), activity?.getString(R.string.share_app_description))
    }

    private fun shareToQq() {
        ShareHelper.shareToQq(activity, shareUrl, activity?.getString(R.string.share_share_title),
                activity?.getString(R.string.share_app_description), this)
    }

    /**
     * Prepares the match video ad before loadMatchDetail inspects it. Level 2 keeps the
     * server-supplied ad; level 3 loads one from the CustomAd SDK and writes it into
     * match.ads.video, which does nothing when ads is null.
     */
    private fun prepareMatchAd(match: Match) {
        if (!AdUtil.isChannelAdEnabled(activity)) return
        val (_, _, level, agentId) = SPHelper.getObject(activity, "adPositionControl") as AdPositionControl
        when (level) {
            // Assigning the same match keeps its server ad unchanged.
            2 -> this.match = match
            3 -> {
                val customAdController = CustomAd(activity, agentId, object : CustomAdLoadListener {
                    override fun onADLoaded(list: List<CustomAdData>) {
                        if (!list.isEmpty()) {
                            val data = list[0]
                            data.adExposure(activity)
                            val ad = Ad()
                            ad.customAdData = data
                            ad.img = data.imageUrl
                            ad.pop_img = data.imageUrl
                            if (!TextUtils.isEmpty(data.getAdContextExtraParam("target"))) {
                                ad.target = Integer.parseInt(data.getAdContextExtraParam("target"))
                            }
                            ad.url = data.getAdContextExtraParam("arrival_value")
                            match.ads?.video = ad
                        }
                    }

                    override fun onNoAD(adError: AdError) {}
                })
                customAdController.loadAd(1)
            }
        }
    }

    /**
     * Used when pDisplay is not 1. A video ad or no ad leads to the info view (status 0) or detail
     * view (status 2); an image ad with a controller only sets the ad image and shows neither.
     */
    private fun updatePlayerState() {
        val video: Ad? = match?.ads?.video
        if (video != null) {
            if (video.video_url != null && video.video_url!!.length > 0) {
                when (match?.status) {
                    0 -> mView?.showVideoMatchInfo(match)
                    2 -> mView?.showVideoMatchDetail(match)
                }
                return
            } else if (playerController != null) {
                playerController?.setAdStatus(video.img)
                return
            }
        }
        when (match?.status) {
            0 -> mView?.showVideoMatchInfo(match)
            2 -> mView?.showVideoMatchDetail(match)
        }
    }

    /**
     * Reports a status for matchId; with status 2 the base teardown runs once the report finishes,
     * whether it succeeds or fails.
     */
    private fun reportStatus(status: Int) {
        addSubscribe(apiService.reportMatchStatus(matchId, status).compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(baseModel: BaseModel<*>) {
                        if (status == 2) destroyBase()
                    }

                    override fun onError(exception: ApiException) {
                        if (status == 2) destroyBase()
                    }
                }))
    }

    override fun destroy() {
        // The cast listeners are detached before stopping and releasing, so the manager no longer
        // calls back into this presenter.
        castManager?.let { it.setLelinkListener(null)
            it.setConnectListener(null)
            it.stopSearch()
            it.disconnect()
            it.release() }
        castManager = null
        // Dropping all messages means no delayed ad load, countdown tick or search stop runs after
        // teardown.
        handler?.removeCallbacksAndMessages(null)
        // Unregisters the receiver registered in init; clearing the field afterwards makes a
        // second call skip it.
        wxReceiver?.let { this.activity?.unregisterReceiver(it) }
        wxReceiver = null
        // A programme that reported status 1 (pDisplay 1) reports status 2 first and defers the
        // base teardown to reportStatus. Any other one tears down at once.
        if (match?.pDisplay == 1) {
            reportStatus(2)
        } else {
            destroyBase()
        }
        playerController?.stopMarkCountdown()
        playerController?.pauseCountdown()
    }

    private fun destroyBase() {
        super.destroy()
    }

    /**
     * Runs after every property initializer above, so the handler and cast listeners already exist
     * when the controller gets this presenter as its listener.
     */
    init {
        this.activity = activity as? FragmentActivity
        // Placeholder until the detail request returns.
        match = Match()
        activityRef = WeakReference(this.activity)
        sources = ArrayList()
        // The controller reports player events and signal switches back to this presenter and is
        // set up for live content.
        playerController = CustomPlayerController(activity)
        playerController?.setOnPlayerListener(this)
        playerController?.setOnSwitchListener(this)
        playerController?.setLive()
        playerController?.setDrawingCacheEnabled(false)
        deviceAdapter = LelinkServiceAdapter(this.activity, LinkedList())
        // The app registers with WeChat here and again whenever the receiver below gets WeChat's
        // refresh broadcast; destroy unregisters that receiver.
        wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID")
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { // 将该app注册到微信
                wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
        // 将该app注册到微信
        this.activity?.registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }
}
