/*
 * Drives a match video screen: it fetches match details, picks a stream signal, and tells the
 * attached view whether to show a cover, a result, highlights or a live stream, with in-player
 * ads, TV casting and social sharing on top. attachView stores the view and calls loadData. Its
 * response fills matchInfo and the flattened signalList, which CustomPlayerController and the
 * signal dialog both read. A single main-looper Handler built in init carries every delayed step
 * by message code: ad reloads, the one-second ad countdown, the start of minute polling, signal
 * auto-switching, stall checks and ending a cast device search. Playback state callbacks arm and
 * cancel those messages, and destroy clears them all.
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
import androidx.fragment.app.FragmentActivity
import com.adsdk.xad.ad.custom.CustomAd
import com.adsdk.xad.ad.custom.CustomAdLoadListener
import com.adsdk.xad.ad.listener.AdError
import com.adsdk.xad.model.CustomAdData
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.BitmapHelper
import com.renleria.base.helper.DateHelper
import com.renleria.base.helper.DeviceHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.ToastHelper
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
import com.seldanex.kangeqiu.ui.fragment.SwitchSignalDialog
import com.seldanex.kangeqiu.utils.AdUtil
import com.seldanex.kangeqiu.utils.AnalyticsTracker
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.seldanex.kangeqiu.utils.ShareHelper
import com.seldanex.kangeqiu.widget.AdPopupWindow
import com.seldanex.kangeqiu.widget.CastPlayerShareDialog
import com.seldanex.kangeqiu.widget.CustomPlayerController
import com.seldanex.kangeqiu.widget.GameShareDialog
import com.seldanex.kangeqiu.widget.HintChangeLiveSourceWindow
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.ph.freelive.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.log.util.DebugLog
import module.game.live.cast.CastManager
import module.game.live.cast.LelinkListener
import app.view.VideoAdView
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.dueeeke.videoplayer.player.BaseIjkVideoView
import com.hpplay.sdk.source.api.LelinkSourceSDK

/**
 * The presenter is itself the controller's player and switch listener, the signal-window listener
 * and the QQ share callback. The constructor arguments are used in init at the bottom of the
 * class, which builds the controller, the handler and the WeChat receiver.
 */
class GameVideoPlayPresenter(activity: Activity, apis: ApiService) : BaseRxPresenter<VideoAdView>(), CustomPlayerController.PlayerListener, OnVideoViewStateChangeListener, IUiListener, HintChangeLiveSourceWindow.SignalListener {

    /**
     * Wraps context, not the raw activity, so it holds null when the activity is not a
     * FragmentActivity. Only initCast reads it, to get the application context.
     */
    private var mActivityRef: Reference<Activity>? = null
    /**
     * Set in init only when the activity is a FragmentActivity; otherwise it stays null, and every
     * context?. call and every helper given context receives null.
     */
    var context: FragmentActivity? = null
        private set
    /**
     * A new dialog is created on each showSignalFragment call; full-screen changes dismiss it.
     */
    private var mSignalFragment: SwitchSignalDialog? = null
    private lateinit var controller: CustomPlayerController
    /**
     * Holds every signal of every line in one list, in line order and then entry order. Polling
     * and onSignalToggle clear it before refilling, while loadData adds to it. currentIndex points
     * into it during auto-switching.
     */
    private val signalList: MutableList<SignalBean> = ArrayList()
    /**
     * The selected signal: the first entry of the first line after loadData, the first flattened
     * entry after polling, or the user's or auto-switch's choice. connectListener casts its m3u8,
     * or its url when m3u8 is null.
     */
    var signal: SignalBean? = null
        private set
    private var apis: ApiService = apis
    /**
     * Starts as an empty Match so reads before the first response do not hit null. loadData,
     * polling, share and the API branch of loadVideoAd each replace it with a fresh response.
     */
    var matchInfo: Match = Match()
        private set
    private var matchId = 0
    private var wxapi: IWXAPI? = null
    private var shareUrl: String? = null
    private var shareDialog: GameShareDialog? = null
    private var deviceAdapter: LelinkServiceAdapter? = null

    private var castManager: CastManager? = null
    private var wxEntryReceiver: BroadcastReceiver? = null
    private var handler: Handler? = null
    /**
     * Seconds left on the in-player ad countdown. Loading an ad sets it to 5, and each
     * MSG_WHAT_AD_COUNTDOWN message decrements it.
     */
    private var countdown = 0
    /**
     * The last ad loaded by loadAdMix. onViewClick uses it for clicks on the gaming-ad view.
     */
    private var popImg: Ad? = null
    /**
     * Read from the "isShowLive" preference (default 1). When it is false, no live stream is
     * started and the cover is shown instead.
     */
    private var isLive = true
    /**
     * Holds only the polling interval, kept apart from the presenter's other subscriptions so
     * stopTimer can end polling alone.
     */
    private var disposable: CompositeDisposable? = null
    private var isLoading = false
    private var isMute = false
    /**
     * Starts true. While it is true, play errors and state 6 step through signalList. State 3 sets
     * it to false, and so does an auto-switch that runs past the end of the list.
     */
    private var isAutoPlay = true
    /**
     * Each auto-switch tick increments it before selecting. The first tick therefore selects index
     * 1, the entry after the initially chosen first signal.
     */
    private var currentIndex = 0
    /**
     * Set when a device is tapped in the cast dialog and cleared when a search starts or fails. It
     * decides whether a search failure shows the failure notice or only the device list.
     */
    private var isTvScreening = false

    /**
     * Used for status 2 and from onAdHidden. Without the isHighlights flag set to 1 and highlights
     * info present, the result view is shown instead.
     */
    private fun playHighlights() {
        if (matchInfo.isHighlights == 1 && matchInfo.highlightsInfo != null) {
            playUrl(matchInfo.highlightsInfo?.video_url)
            return
        }
        mView.showMatchResult(matchInfo)
    }

    /**
     * With zero or one signal there is nothing to switch to. Otherwise any pending tick is removed
     * first, so repeated calls keep a single 5-second timer instead of queuing several.
     */
    private fun settleAutoSwitch() {
        if (signalList.size <= 1) {
            return
        }
        cancelAutoSet()
        handler?.sendEmptyMessageDelayed(MSG_WHAT_SIGNAL_AUTO_SWITCH, INTERVAL_SIGNAL_AUTO_SWITCH)
    }

    private fun cancelAutoSet() {
        handler?.removeMessages(MSG_WHAT_SIGNAL_AUTO_SWITCH)
    }

    /**
     * Keeps the view and the controller on the same URL, so the controller's later refreshPlayer
     * calls reload the stream that is actually showing.
     */
    private fun playUrl(curUrl: String?) {
        mView.playVideo(curUrl)
        controller.setCurUrl(curUrl)
    }

    /**
     * Detaches both cast listeners before stopping the search, disconnecting and releasing, then
     * drops the manager so later dialog and handler code finds null.
     */
    override fun destroy() {
        if (castManager != null) {
            castManager!!.setLelinkListener(null)
            castManager!!.setConnectListener(null)
            castManager!!.stopSearch()
            castManager!!.disconnect()
            castManager!!.release()
            castManager = null
        }
        // A null token removes every pending message of every code, so no ad load, countdown,
        // auto-switch, stall check or search stop runs after teardown.
        handler?.removeCallbacksAndMessages(null)
        // While the match is live (status 1 or 11), the base teardown waits for the reportMatchStatus call with
        // status 2. destroyBase runs on both success and error, so it happens exactly once
        // whatever the outcome. Other statuses tear down at once.
        if (matchInfo.status == 1 || matchInfo.status == 11) {
            closeScreen(2)
        } else {
            super.destroy()
        }
        // Pairs with the registerReceiver call in init. When context is null neither call happens.
        context?.unregisterReceiver(wxEntryReceiver)
        controller.stopMarkCountdown()
        controller.pauseCountdown()
        // Ends minute polling in case the match never reached status 1 or 11.
        stopTimer()
    }

    /**
     * Both resumePlayer and pausePlayer only forward to the controller's countdown and ad
     * handling.
     */
    fun resumePlayer() {
        controller.onAdStart()
    }

    fun pausePlayer() {
        controller.onPauseCountdown()
    }

    /**
     * Must be called before attachView, because loadData reads matchId straight away.
     */
    fun setMatchId(id: Int) {
        matchId = id
    }

    /**
     * Observable.interval with a zero initial delay emits at once and then every minute on
     * RxJava's computation scheduler. Each tick starts one getMatchDetail request, and that
     * request moves onto the configured schedulers itself.
     */
    private fun startTimer() {
        disposable = CompositeDisposable()
        disposable?.add(Observable.interval(0L, 1L, TimeUnit.MINUTES).subscribe { getMatchDetail() })
    }

    private fun stopTimer() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * timeout is in milliseconds. Any pending check is removed first, so only the latest timeout
     * fires.
     */
    private fun settleCheck(timeout: Long) {
        cancelCheck()
        handler?.sendEmptyMessageDelayed(MSG_WHAT_PAGE_CHECK, timeout)
    }

    private fun cancelCheck() {
        handler?.removeMessages(MSG_WHAT_PAGE_CHECK)
    }

    /**
     * Each poll's errors are ignored, so a failed request just waits for the next minute's tick.
     * Responses with other statuses change nothing.
     */
    private fun getMatchDetail() {
        addSubscribe(apis.getMatchDetail(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<Match>() {
                    override fun onNext(match: Match) {
                        // Polling ends once status is 1 or 11, and the live stream starts from
                        // the polled match. The tabs built by loadData stay as they are.
                        if (match.status == 1 || match.status == 11) {
                            stopTimer()
                            matchInfo = match
                            signalList.clear()
                            // Flattens the polled lines exactly as loadData does, so currentIndex
                            // and the dialog stay aligned with the new list.
                            match.lines?.forEach { line -> line.list?.let { signalList.addAll(it) } }
                            signal = signalList.firstOrNull()
                            controller.setSignal(signal?.name ?: "")
                            controller.setSources(signalList)
                            controller.setMark(match.position, match.watermark)
                            // Lets onAdHidden pick the stream or the cover from the new status and
                            // ad state, before the live info is shown and the session is reported.
                            onAdHidden()
                            mView.showLiveInfo(match)
                            closeScreen(1)
                        }
                    }

                    override fun onError(exception: ApiException) {}
                }))
    }

    /**
     * Reports status to the server for matchId. Only status 2 runs the base teardown, on success
     * or error alike, and status 1 is a plain report. The response body is not checked with
     * handleResult, so any reply counts as done.
     */
    private fun closeScreen(status: Int) {
        addSubscribe(apis.reportMatchStatus(matchId, status)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(baseModel: BaseModel<*>) {
                        if (status == 2) {
                            destroyBase()
                        }
                    }

                    override fun onError(exception: ApiException) {
                        if (status == 2) {
                            destroyBase()
                        }
                    }
                }))
    }

    /**
     * Only the first returned ad is used. An empty list leaves popImg and the countdown as they
     * were.
     */
    private fun loadAdImg() {
        addSubscribe(apis.getAds(4, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<List<Ad>>() {
                    override fun onNext(popAdList: List<Ad>) {
                        if (popAdList.isNotEmpty()) {
                            popImg = popAdList[0]
                            controller.setAd(popImg)
                            countdown = 5
                            // Starts the countdown at once; the handler then re-posts it every
                            // second until it runs out.
                            handler?.sendEmptyMessage(MSG_WHAT_AD_COUNTDOWN)
                        }
                    }

                    override fun onError(exception: ApiException) {}
                }))
    }

    /**
     * Returns at once when channel ads are off. The ad4Status stored under "adPositionControl"
     * selects the source: AD_STATUS_API (2) asks the server, AD_STATUS_CUSTOM (3) asks the ad SDK,
     * and any other value loads nothing.
     */
    private fun loadAdMix() {
        if (!AdUtil.isChannelAdEnabled(context)) {
            return
        }
        val positions = SPHelper.getObject(context, "adPositionControl") as AdPositionControl
        when (positions.ad4Status) {
            AD_STATUS_API -> {
                loadAdImg()
            }
            AD_STATUS_CUSTOM -> {
                CustomAd(context, positions.ad4PositionId, object : CustomAdLoadListener {
                    override fun onADLoaded(data: List<CustomAdData>) {
                        if (data.isNotEmpty()) {
                            val adData = data[0]
                            // Exposure is reported as soon as the ad arrives, before it is shown.
                            adData.adExposure(context)
                            popImg = Ad()
                            popImg?.customAdData = adData
                            popImg?.img = adData.imageUrl
                            popImg?.pop_img = adData.imageUrl
                            val targetType = adData.getAdContextExtraParam("target")
                            // The target is parsed only when the extra is non-empty; otherwise
                            // popImg keeps the Ad default target, which onViewClick then routes
                            // on.
                            if (!targetType.isNullOrEmpty()) {
                                popImg?.target = adData.getAdContextExtraParam("target").toInt()
                            }
                            popImg?.url = adData.getAdContextExtraParam("arrival_value")
                            controller.setAd(popImg)
                            countdown = 5
                            handler?.sendEmptyMessage(MSG_WHAT_AD_COUNTDOWN)
                        }
                    }

                    override fun onNoAD(error: AdError) {}
                }).loadAd(1)
            }
        }
    }

    /**
     * Fills the ad slots of the seven info tabs, chosen by ad1Status. The API branch takes each
     * slot from match.ads, or clears all seven when ads is null. The SDK branch puts the same
     * single ad into every slot and clears them all when no ad comes back.
     */
    private fun loadPageAds(match: Match) {
        if (!AdUtil.isChannelAdEnabled(context)) {
            return
        }
        val positions = SPHelper.getObject(context, "adPositionControl") as AdPositionControl
        when (positions.ad1Status) {
            AD_STATUS_API -> {
                val ads = match.ads
                if (ads != null) {
                    mView.setOddsAd(ads.odds)
                    mView.setChatAd(ads.chat)
                    mView.setTliveAd(ads.tlive)
                    mView.setInforAd(ads.infor)
                    mView.setLineupAd(ads.lineup)
                    mView.setStatsAd(ads.stats)
                    mView.setAnalysisAd(ads.analysis)
                } else {
                    mView.setOddsAd(null)
                    mView.setChatAd(null)
                    mView.setTliveAd(null)
                    mView.setInforAd(null)
                    mView.setLineupAd(null)
                    mView.setStatsAd(null)
                    mView.setAnalysisAd(null)
                }
            }
            AD_STATUS_CUSTOM -> {
                CustomAd(context, positions.ad1PositionId, object : CustomAdLoadListener {
                    override fun onADLoaded(data: List<CustomAdData>) {
                        if (data.isNotEmpty()) {
                            val adData = data[0]
                            adData.adExposure(context)
                            val ad = Ad()
                            ad.customAdData = adData
                            ad.img = adData.imageUrl
                            ad.pop_img = adData.imageUrl
                            val targetType = adData.getAdContextExtraParam("target")
                            if (!targetType.isNullOrEmpty()) {
                                ad.target = adData.getAdContextExtraParam("target").toInt()
                            }
                            ad.url = adData.getAdContextExtraParam("arrival_value")
                            mView?.setOddsAd(ad)
                            mView?.setChatAd(ad)
                            mView?.setTliveAd(ad)
                            mView?.setInforAd(ad)
                            mView?.setLineupAd(ad)
                            mView?.setStatsAd(ad)
                            mView?.setAnalysisAd(ad)
                        }
                    }

                    override fun onNoAD(error: AdError) {
                        mView?.setOddsAd(null)
                        mView?.setChatAd(null)
                        mView?.setTliveAd(null)
                        mView?.setInforAd(null)
                        mView?.setLineupAd(null)
                        mView?.setStatsAd(null)
                        mView?.setAnalysisAd(null)
                    }
                }).loadAd(1)
            }
        }
    }

    /**
     * Chooses the player's video ad by ad2Status. The API branch keeps the ad already inside
     * match.ads, so it only stores the match. The SDK branch writes a converted ad into
     * matchInfo.ads.video.
     */
    private fun loadVideoAd(match: Match) {
        if (!AdUtil.isChannelAdEnabled(context)) {
            return
        }
        val positions = SPHelper.getObject(context, "adPositionControl") as AdPositionControl
        when (positions.ad2Status) {
            AD_STATUS_API -> {
                matchInfo = match
            }
            AD_STATUS_CUSTOM -> {
                CustomAd(context, positions.ad2PositionId, object : CustomAdLoadListener {
                    override fun onADLoaded(data: List<CustomAdData>) {
                        if (data.isNotEmpty()) {
                            val adData = data[0]
                            adData.adExposure(context)
                            val ad = Ad()
                            ad.customAdData = adData
                            ad.img = adData.imageUrl
                            ad.pop_img = adData.imageUrl
                            val targetType = adData.getAdContextExtraParam("target")
                            if (!targetType.isNullOrEmpty()) {
                                ad.target = adData.getAdContextExtraParam("target").toInt()
                            }
                            ad.url = adData.getAdContextExtraParam("arrival_value")
                            // If matchInfo.ads is null the safe call skips the assignment and the
                            // loaded ad is dropped.
                            matchInfo.ads?.video = ad
                        }
                    }

                    override fun onNoAD(error: AdError) {}
                }).loadAd(1)
            }
        }
    }

    // Decides between the video ad, the cover, the highlights or nothing, based on the match state
    private fun showMatchState() {
        // With a video ad that has a URL, status 1 or 11, liveStatus not 0 and isLive set, nothing
        // changes here, so the ad keeps playing until onAdHidden.
        val video = matchInfo.ads?.video
        if (video != null) {
            if (!TextUtils.isEmpty(video.video_url)) {
                when {
                    matchInfo.status == 0 -> mView.showMatchCover(matchInfo)
                    matchInfo.status == 2 -> playHighlights()
                    matchInfo.liveStatus != 0 && isLive -> {
                    }
                    else -> mView.showMatchCover(matchInfo)
                }
            } else {
                // An image-only ad just shows its image in the controller and returns, without a
                // cover.
                controller.setAdStatus(video.img)
            }
            return
        }
        when {
            matchInfo.status == 0 -> mView.showMatchCover(matchInfo)
            matchInfo.status == 2 -> playHighlights()
            // Without a video ad, a match with liveStatus not 0 and isLive set falls through every
            // branch unless its status is 0 or 2, so this method shows nothing for it.
            matchInfo.liveStatus == 0 || !isLive -> mView.showMatchCover(matchInfo)
        }
    }

    /**
     * Schedules loadAdMix after 270000 ms, which is four and a half minutes.
     */
    override fun onGamingAdTimeout() {
        handler?.sendEmptyMessageDelayed(MSG_WHAT_AD_LOAD, 270000L)
    }

    /**
     * Despite the name, each call flips the mute state, passes it to the view and returns the new
     * value: false becomes true on the first call.
     */
    override fun isMuted(): Boolean {
        isMute = !isMute
        mView.setMute(isMute)
        return isMute
    }

    /**
     * Chooses what follows an ad from matchInfo.status. For status 0 and for statuses not handled
     * below, full screen is left before the cover or result is shown.
     */
    override fun onAdHidden() {
        when (matchInfo.status) {
            0 -> {
                if (controller.isFullScreenMode()) controller.doStartStopFullScreen()
                mView.showMatchCover(matchInfo)
            }
            1, 11 -> {
                if (matchInfo.liveStatus == 1 && isLive) {
                    val videoModel = matchInfo.ads?.video
                    if (videoModel != null) {
                        // With a video ad present, the first stream starts only if the ad had a
                        // URL or the view reports the ad already played. Otherwise the image ad
                        // stays up.
                        if (!TextUtils.isEmpty(videoModel.video_url) || mView.isAdPlayed()) {
                            playUrl(matchInfo.lines?.get(0)?.list?.get(0)?.m3u8)
                        }
                    } else {
                        playUrl(matchInfo.lines?.get(0)?.list?.get(0)?.m3u8)
                    }
                    // Schedules the in-player ad load one minute after the live stream is handled.
                    handler?.sendEmptyMessageDelayed(MSG_WHAT_AD_LOAD, 60000L)
                    return
                }
                mView.showMatchCover(matchInfo)
            }
            2 -> {
                playHighlights()
            }
            else -> {
                if (controller.isFullScreenMode()) controller.doStartStopFullScreen()
                mView.showMatchResult(matchInfo)
            }
        }
    }

    /**
     * Fetches cast permission info. A positive screen_expired starts a device search, sets a
     * 60-second stop, and resets isTvScreening. On success the dialog opens whatever the value; on
     * error only the message is shown.
     */
    override fun onScreeningClick(shared: View?) {
        addSubscribe(apis.getCastScreen()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<CastScreen>() {
                    override fun onNext(castScreen: CastScreen) {
                        if (castScreen.screen_expired > 0L) {
                            isTvScreening = false
                            shareDialog?.showSearching()
                            castManager?.startSearch(0)
                            handler?.sendEmptyMessageDelayed(MSG_WHAT_STOP_SCREENING, 60000L)
                        }
                        onCastScreen(castScreen)
                    }

                    override fun onError(exception: ApiException) {
                        mView.showAdStatus(exception.message)
                    }
                }))
    }

    /**
     * Replaces any open dialog. CastPlayerShareDialog is used when the controller's playerState is
     * 11, and GameShareDialog otherwise. Without castScreen the dialog gets only the share buttons
     * and no device list.
     */
    override fun onCastScreen(castScreen: CastScreen?) {
        shareDialog?.dismiss()
        if (controller.playerState != 11) {
            shareDialog = GameShareDialog(context, matchInfo)
        } else {
            shareDialog = CastPlayerShareDialog(context, matchInfo)
        }
        if (castScreen != null) {
            shareDialog?.showScreenInfo(castScreen)
            // pos indexes castManager.services. deviceAdapter was given that same list on the last
            // search success, so a row position maps to the same device. The size check skips taps
            // made after the list shrank.
            shareDialog?.setOnItemClickListener { _, _, pos, _ ->
                isTvScreening = true
                val list = castManager?.services
                if (list != null && list.size > pos) {
                    castManager?.connect(list[pos])
                    shareDialog?.showConnectingDevice(list[pos].name)
                }
            }
            shareDialog?.setAdapter(deviceAdapter)
            // A retry restarts the search and replaces the pending stop message, so only one
            // 60-second stop is ever queued.
            shareDialog?.setOnRetryClickListener {
                isTvScreening = false
                shareDialog?.showSearching()
                castManager?.startSearch(0)
                handler?.removeMessages(MSG_WHAT_STOP_SCREENING)
                handler?.sendEmptyMessageDelayed(MSG_WHAT_STOP_SCREENING, 60000L)
            }
        }
        // The share buttons are wired for both dialog types and with or without cast info; each
        // goes through shareMatch.
        shareDialog?.let { sharePageBase ->
            sharePageBase.setOnWXFriendClickListener { shareMatch(SHARE_WX_SESSION) }
            sharePageBase.setOnWXCircleClickListener { shareMatch(SHARE_WX_TIMELINE) }
            sharePageBase.setOnQQShareClickListener { shareMatch(SHARE_QQ) }
            sharePageBase.setOnSaveClickListener { shareMatch(SHARE_POSTER) }
            sharePageBase.show()
        }
    }

    /**
     * Every share needs a logged-in member; otherwise the login screen opens. The poster type
     * opens ShareGameActivity, and the other types refetch the match first.
     */
    private fun shareMatch(shareType: Int) {
        val activity = context
        if (activity != null && MemberStore.isLoggedIn(activity)) {
            if (shareType == SHARE_POSTER) {
                startActivity()
            } else {
                share(shareType)
            }
            return
        }
        context?.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * The title joins event name, stage and the two team names around "vs".
     */
    private fun startActivity() {
        val title = "${matchInfo.eventName} ${matchInfo.stage} ${matchInfo.homeTeam?.name}vs${matchInfo.awayTeam?.name}"
        ShareGameActivity.start(context, title, matchId)
    }

    /**
     * Refetches the match so shareUrl and the score in shareTitle are current. The target app's
     * installation is checked before each SDK call, and a missing app produces a message instead.
     */
    private fun share(shareType: Int) {
        addSubscribe(apis.getMatchDetail(matchId)
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<Match>() {
                    override fun onNext(match: Match) {
                        matchInfo = match
                        shareUrl = match.shareUrl
                        when (shareType) {
                            SHARE_WX_SESSION -> if (ShareHelper.isWechatInstalled(context)) {
                                shareToWeChatSession()
                            } else {
                                mView.showAdStatus(context?.getString(R.string.not_install_wechat))
                            }
                            SHARE_WX_TIMELINE -> if (ShareHelper.isWechatInstalled(context)) {
                                shareToWeChatTimeline()
                            } else {
                                mView.showAdStatus(context?.getString(R.string.not_install_wechat))
                            }
                            SHARE_QQ -> if (ShareHelper.isQqInstalled(context)) {
                                shareToQQ()
                            } else {
                                mView.showAdStatus(context?.getString(R.string.not_install_qq))
                            }
                        }
                    }

                    override fun onError(exception: ApiException) {
                        mView.showAdStatus(exception.message)
                    }
                }))
    }

    /**
     * ballType 1 puts the home team first, any other value the away team. Example: home A scoring
     * 2, away B scoring 1, status 1 → ballType 1 fills the opening string with A, 2, 1, B, and
     * ballType 0 with B, 1, 2, A. matchTimestamp is in seconds, so it is multiplied by 1000 for
     * the date.
     */
    private val shareTitle: String?
        get() {
            val homeFirst = matchInfo.ballType == 1
            val firstName = if (homeFirst) matchInfo.homeTeam?.name else matchInfo.awayTeam?.name
            val firstScore = if (homeFirst) matchInfo.homeTeam?.score else matchInfo.awayTeam?.score
            val secondName = if (homeFirst) matchInfo.awayTeam?.name else matchInfo.homeTeam?.name
            val secondScore = if (homeFirst) matchInfo.awayTeam?.score else matchInfo.homeTeam?.score
            val time = DateHelper.dateFormat(matchInfo.matchTimestamp * 1000, "MM月dd日 HH:mm")
            return when (matchInfo.status) {
                0 -> context?.resources?.getString(R.string.share_title_waitting, firstName, secondName, time)
                1 -> context?.resources?.getString(R.string.share_title_opening, firstName, firstScore, secondScore, secondName)
                else -> context?.resources?.getString(R.string.share_title_result, firstName, firstScore, secondScore, secondName)
            }
        }

    /**
     * The timeline and session shares differ only in the WeChat scene constant. Both use the
     * launcher icon's bytes as the thumbnail.
     */
    private fun shareToWeChatTimeline() {
        ShareHelper.shareToWechat(wxapi, SendMessageToWX.Req.WXSceneTimeline, shareUrl, shareTitle, BitmapHelper.getBytesByBitmap(context, R.mipmap.ic_launcher), context?.getString(R.string.share_match_description))
    }

    private fun shareToWeChatSession() {
        ShareHelper.shareToWechat(wxapi, SendMessageToWX.Req.WXSceneSession, shareUrl, shareTitle, BitmapHelper.getBytesByBitmap(context, R.mipmap.ic_launcher), context?.getString(R.string.share_match_description))
    }

    /**
     * Passes this as the IUiListener. Its three callbacks below are empty, so the share result is
     * not acted on.
     */
    private fun shareToQQ() {
        ShareHelper.shareToQq(context, shareUrl, shareTitle, context?.getString(R.string.share_match_description), this)
    }

    /**
     * The state listener is attached before loadData, so player states raised during the first
     * load already reach stateListener.
     */
    override fun attachView(view: VideoAdView) {
        mView = view
        view.setVideoStateListener(stateListener)
        loadData()
    }

    /**
     * Shows loading, then builds the screen from one match request: signals, controller setup,
     * view content, playback choice, tab ads and page tracking, in that order. A failure hides
     * loading and shows the error view.
     */
    fun loadData() {
        mView.showLoading()
        addSubscribe(apis.getMatchDetail(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<Match>() {
                    override fun onNext(match: Match) {
                        matchInfo = match
                        // Runs before any display decision. The SDK ad it may load arrives through
                        // its own callback.
                        loadVideoAd(match)
                        val lines = match.lines
                        var url: String? = null
                        // The initial signal is the first entry of the first line. It stays null
                        // when there are no lines or the first line's list is empty.
                        if (lines != null) {
                            if (lines.size > 0 && lines[0].list != null) {
                                if (lines[0].list?.size!! > 0) {
                                    signal = lines[0].list?.get(0)
                                }
                            }
                            for (bean in lines) {
                                val list = bean.list
                                if (list != null) {
                                    signalList.addAll(list)
                                }
                            }
                        }
                        // Every status except 2 puts the controller into live mode.
                        // connectListener relies on getLive() to choose between casting the stream
                        // and casting highlights.
                        if (matchInfo.status != 2) {
                            controller.setLive()
                        }
                        controller.setSignal(if (signal == null) "" else signal?.name)
                        controller.setSources(signalList)
                        mView.hideLoading()
                        mView.showMatch(match)
                        mView.onMatchLoaded()
                        mView.setPlayerController(controller)
                        if (matchInfo.liveStatus == 1 && isLive) {
                            when (match.status) {
                                0 -> {
                                    // matchTimestamp is in seconds and ahead is 15 minutes.
                                    // Example: kickoff in 40 minutes gives delay 2,400,000 ms, so
                                    // MSG_WHAT_START_TIMER fires after 1,500,000 ms and polling
                                    // begins 15 minutes before kickoff. Kickoff within 15 minutes,
                                    // or already past, starts polling at once.
                                    val delay = match.matchTimestamp * 1000 - System.currentTimeMillis()
                                    val ahead = 900000L
                                    if (delay <= ahead) {
                                        startTimer()
                                    } else {
                                        handler?.sendEmptyMessageDelayed(MSG_WHAT_START_TIMER, delay - ahead)
                                    }
                                    showMatchState()
                                }
                                // A video ad with a URL plays first and clears the ad overlay. An
                                // image-only ad shows the image and starts the first stream unless
                                // the ad already played. No ad at all falls through to
                                // onAdHidden. closeScreen(1) reports the live session to the
                                // server.
                                1, 11 -> {
                                    controller.setMark(matchInfo.position, matchInfo.watermark)
                                    val video = matchInfo.ads?.video
                                    if (video != null) {
                                        if (!TextUtils.isEmpty(video.video_url)) {
                                            controller.setAdStatus(null)
                                            mView.playVideo(video.video_url)
                                        } else {
                                            controller.setAdStatus(video.img)
                                            if (!mView.isAdPlayed()) {
                                                url = matchInfo.lines?.get(0)?.list?.get(0)?.m3u8
                                                playUrl(url)
                                            }
                                        }
                                    } else {
                                        onAdHidden()
                                    }
                                    mView.showLiveInfo(match)
                                    closeScreen(1)
                                }
                                else -> showMatchState()
                            }
                        } else {
                            // When live display is off or liveStatus is not 1, only the cover,
                            // highlights or result logic of showMatchState applies.
                            showMatchState()
                        }
                        // Tab ads and analytics run after the player choice, on every successful
                        // load.
                        loadPageAds(match)
                        AnalyticsTracker.trackMatchPage(match)
                    }

                    override fun onError(exception: ApiException) {
                        mView.hideLoading()
                        mView.showLoadError()
                    }
                }))
    }

    /**
     * Must run before casting, because search, connect and play all go through castManager?. and
     * are skipped while it is null. The application context is null when the activity was not a
     * FragmentActivity or has been collected.
     */
    fun initCast() {
        castManager = CastManager.getInstance(mActivityRef?.get()?.applicationContext)
        castManager?.setLelinkListener(lelinkListener)
        castManager?.setConnectListener(connectListener)
    }

    /**
     * The state codes come from the player library. With a connection, state -1 switches signal at
     * once while auto-play is on; without one, it only shows the network error.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            -1 -> {
                if (NetworkUtils.isConnected(context)) {
                    if (isAutoPlay) {
                        cancelAutoSet()
                        handler?.sendEmptyMessage(MSG_WHAT_SIGNAL_AUTO_SWITCH)
                    }
                } else {
                    mView.showAdStatus(context?.getString(R.string.network_error))
                }
            }
            // Once playback reaches state 3, auto-switching ends for good. Later stalls take the
            // stall-check path instead.
            3 -> {
                controller.hideAdPhoto()
                isAutoPlay = false
            }
            12 -> if (!controller.isAdActive()) {
                cancelAutoSet()
            }
            // In state 6 with auto-play on, a switch is armed after 5 seconds unless an ad is
            // active. After that, a live, unlocked player gets a stall check: 10 seconds while a
            // video ad plays, 3 seconds otherwise.
            6 -> if (isAutoPlay) {
                if (!controller.isAdActive()) {
                    settleAutoSwitch()
                }
            } else if (!controller.isLocked() && controller.getLive()) {
                settleCheck(if (controller.isAdActive() && !controller.isPhotoAd()) 10000L else 3000L)
            }
            // State 7 cancels whichever timer state 6 armed, since playback has resumed.
            7 -> {
                if (isAutoPlay) {
                    cancelAutoSet()
                } else {
                    cancelCheck()
                }
                if (isLoading) {
                    isLoading = false
                }
            }
        }
    }

    /**
     * Normal mode passes true to the view and full screen passes false. Any other state returns
     * without closing the signal dialog.
     */
    override fun onPlayerStateChanged(playerState: Int) {
        if (mView == null) {
            return
        }
        when (playerState) {
            BaseIjkVideoView.PLAYER_NORMAL -> mView.onFullScreenChanged(true)
            BaseIjkVideoView.PLAYER_FULL_SCREEN -> mView.onFullScreenChanged(false)
            else -> return
        }
        dismissSignalFragment()
    }

    /**
     * dismissAllowingStateLoss does not throw when the activity has already saved its state, so it
     * can run from any player callback.
     */
    private fun dismissSignalFragment() {
        if (mSignalFragment != null && mSignalFragment!!.isAdded) {
            mSignalFragment?.dismissAllowingStateLoss()
        }
    }

    /**
     * A null signal is ignored; the auto-switch relies on this once it passes the end of the list.
     * The URL is set on the controller before refreshPlayer, so the refresh uses the new signal.
     */
    override fun onSignalSelected(signalBean: SignalBean?) {
        if (signalBean != null) {
            this.signal = signalBean
            mView.onSignalChanged(signalBean)
            controller.setSignal(this.signal?.name)
            controller.setCurUrl(signalBean.url)
            controller.refreshPlayer()
        }
    }

    /**
     * refresh true refetches signals silently and prepares the switch window. false shows a
     * loading message and then opens the signal dialog. isLoading mirrors refresh until play state
     * 7 clears it.
     */
    override fun onSignalToggle(refresh: Boolean) {
        isLoading = refresh
        if (!refresh) {
            mView.showAdStatus(context?.getString(com.renleria.base.R.string.loading))
        }
        addSubscribe(apis.getMatchSignals(matchId)
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<Match>() {
                    override fun onNext(match: Match) {
                        signalList.clear()
                        val lines = match.lines
                        if (lines != null) {
                            for (bean in lines) {
                                val list = bean.list
                                if (list != null) {
                                    signalList.addAll(list)
                                }
                            }
                        }
                        // Copies the new lines into matchInfo, because showSignalFragment reads
                        // its sources from matchInfo.lines rather than from signalList.
                        matchInfo.lines = match.lines
                        controller.setSources(signalList)
                        if (refresh) {
                            controller.prepareSwitchWindow()
                        } else {
                            showSignalFragment()
                            val names = ArrayList<String>()
                            for (bean in signalList) {
                                val name = bean.name
                                if (name != null) {
                                    names.add(name)
                                }
                            }
                        }
                    }

                    override fun onError(exception: ApiException) {
                        ToastHelper.showLong(context, context?.getString(R.string.network_error_try_latter))
                    }
                }))
    }

    override fun onBackPressed() {
        mView.exitPlayer()
    }

    /**
     * The QQ share results are not acted on.
     */
    override fun onComplete(response: Any?) {}

    override fun onError(uiError: UiError?) {}

    override fun onCancel() {}

    /**
     * Builds a new dialog each time, sized to the video height and given the current signal and
     * matchInfo.lines. A pick from it goes through onSignalSelected.
     */
    private fun showSignalFragment() {
        mSignalFragment = SwitchSignalDialog()
        mSignalFragment!!.setHeight(mView.getVideoHeight())
        mSignalFragment!!.setSignal(signal)
        mSignalFragment!!.setSources(matchInfo.lines)
        mSignalFragment!!.setListener(object : SwitchSignalDialog.SignalListener {
            override fun onSignalSelected(signalBean: SignalBean) {
                this@GameVideoPlayPresenter.onSignalSelected(signalBean)
                val list = ArrayList<String>()
                for (bean in signalList) {
                    val name = bean.name
                    if (name != null) {
                        list.add(name)
                    }
                }
            }
        })
        if (!mSignalFragment!!.isAdded) {
            context?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(mSignalFragment!!, "SwitchSignalFragment")
                    ?.commit()
        }
    }

    /**
     * Calling destroy() from the closeScreen subscriber would run this class's override again,
     * with its cast and handler cleanup. This goes straight to BaseRxPresenter.destroy.
     */
    private fun destroyBase() {
        super.destroy()
    }

    /**
     * The MSG_WHAT codes must stay distinct, because handleMessage and removeMessages select on
     * them.
     */
    companion object {
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        private const val MSG_WHAT_AD_LOAD = 2000
        private const val MSG_WHAT_AD_COUNTDOWN = 2001
        private const val MSG_WHAT_START_TIMER = 2002
        private const val MSG_WHAT_SIGNAL_AUTO_SWITCH = 2003
        private const val MSG_WHAT_PAGE_CHECK = 2004
        private const val MSG_WHAT_STOP_SCREENING = 2005
        /**
         * 5000 ms between auto-switch steps.
         */
        private const val INTERVAL_SIGNAL_AUTO_SWITCH = 5 * 1000.toLong()

        /**
         * Compared against the ad1, ad2 and ad4 status fields of the stored AdPositionControl; any
         * other value leaves that ad position empty.
         */
        private const val AD_STATUS_CUSTOM = 3
        private const val AD_STATUS_API = 2

        /**
         * SHARE_POSTER routes to ShareGameActivity; the three others pick the share target in
         * share().
         */
        private const val SHARE_POSTER = 0
        private const val SHARE_WX_SESSION = 1001
        private const val SHARE_WX_TIMELINE = 1002
        private const val SHARE_QQ = 1003
    }

    /**
     * context is assigned before the weak reference, the adapter, the WeChat API and the
     * preferences read, since all of these take it. The controller takes the activity directly.
     */
    init {
        this.apis = apis
        if (activity is FragmentActivity) {
            context = activity
        }
        mActivityRef = WeakReference<Activity>(context)
        controller = CustomPlayerController(activity)
        // The presenter is both the player listener and the switch listener, so controller
        // callbacks land in the overrides above.
        controller.setOnPlayerListener(this)
        controller.setOnSwitchListener(this)
        controller.isDrawingCacheEnabled = false
        // The adapter starts with an empty list and is filled when a search succeeds.
        deviceAdapter = LelinkServiceAdapter(context, LinkedList())
        wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID)
        wxapi?.registerApp(WX_APP_ID)
        isLive = SPHelper.getInt(context, "isShowLive", 1) == 1
        // Re-registers the app with WeChat whenever the WeChat refresh broadcast arrives; destroy
        // unregisters it.
        wxEntryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { // 将该app注册到微信
                wxapi?.registerApp(WX_APP_ID)
            }
        }
        context?.registerReceiver(wxEntryReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        // Bound to the activity's main looper, so every delayed step below runs on the UI thread
        // and can touch the view and the controller.
        handler = object : Handler(activity.mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_WHAT_AD_LOAD -> {
                        loadAdMix()
                    }
                    // With countdown 5 the controller receives 5, 4, 3, 2, 1, 0 about a second
                    // apart. At 0 the post-decrement test fails, so nothing more is posted and
                    // countdown is left at -1.
                    MSG_WHAT_AD_COUNTDOWN -> {
                        controller.setCountdown(countdown)
                        if (countdown-- > 0) {
                            handler?.sendEmptyMessageDelayed(MSG_WHAT_AD_COUNTDOWN, 1000.toLong())
                        }
                    }
                    // Fired when loadData's delay runs out, 15 minutes before kickoff.
                    MSG_WHAT_START_TIMER -> {
                        startTimer()
                    }
                    MSG_WHAT_SIGNAL_AUTO_SWITCH -> {
                        if (isAutoPlay) {
                            // Each tick moves to the next entry of the flattened signal list. With
                            // 3 signals the index goes 1, 2, then 3; 3 >= 3 shows the
                            // loading-exception notice and ends auto-switching. getOrNull then
                            // gives null, which onSignalSelected ignores.
                            currentIndex++
                            if (currentIndex >= signalList.size) {
                                mView.showAdStatus(context?.getString(R.string.loading_exception))
                                isAutoPlay = false
                            }
                            onSignalSelected(signalList.getOrNull(currentIndex))
                        }
                    }
                    // When a video ad is still active after the timeout, the ad is abandoned for
                    // the stream via onAdHidden. Otherwise the current URL is reloaded.
                    MSG_WHAT_PAGE_CHECK -> {
                        if (controller.isAdActive() && !controller.isPhotoAd()) {
                            onAdHidden()
                        } else {
                            controller.refreshPlayer()
                        }
                    }
                    // Ends a device search 60 seconds after it started and shows whatever devices
                    // were found.
                    MSG_WHAT_STOP_SCREENING -> {
                        castManager?.stopSearch()
                        shareDialog?.showDeviceList()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 1 - care flips 0 to 1 and 1 to 0. The result is handled by MatchCareSubscriber, given the
     * new value and this presenter.
     */
    fun toggleCare() {
        val oldCare = matchInfo.care
        val care = 1 - oldCare
        addSubscribe(apis.changeCare(matchInfo.mid, care)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(MatchCareSubscriber(care, this)))
    }

    /**
     * Search success refreshes the adapter from castManager.services and shows the list, with a
     * retry option when it is non-empty. Play states only write a fixed message to DebugLog.
     */
    private val lelinkListener: LelinkListener = object : LelinkListener {
        override fun onMessage(debugInfo: String) {}

        override fun onStateChanged(type: Int, obj: Any?) {
            var msg: String? = null
            when (type) {
                CastManager.STATE_SEARCH_SUCCESS -> {
                    if (castManager != null) {
                        val list = castManager?.services
                        deviceAdapter?.setServices(list)
                        if (list != null && list.isNotEmpty()) {
                            shareDialog?.showDeviceListWithRetry()
                        } else {
                            shareDialog?.showDeviceList()
                        }
                    }
                    msg = "搜索成功"
                }
                CastManager.STATE_SEARCH_STOPPED -> {
                    shareDialog?.showDeviceList()
                }
                // After a device was tapped, a failure shows the failure view and notice. During a
                // plain search it just shows the list.
                CastManager.STATE_SEARCH_FAILED -> if (isTvScreening) {
                    isTvScreening = false
                    shareDialog?.showSearchFailed()
                    mView.showAdStatus(context?.getString(R.string.screencast_failed))
                } else {
                    shareDialog?.showDeviceList()
                }
                CastManager.STATE_PLAY_ERROR -> {
                    msg = "播放错误：$obj"
                }
                CastManager.STATE_PLAY_LOADING -> {
                    msg = "开始加载"
                }
                CastManager.STATE_PLAY_START -> {
                    msg = "开始播放"
                }
                CastManager.STATE_PLAY_COMPLETE -> {
                    msg = "播放结束"
                }
            }
            msg?.let {
                DebugLog.log(it)
            }
        }
    }

    /**
     * Devices without a name are ignored. In live mode the signal's m3u8 is cast, falling back to
     * its url. Otherwise highlights are cast if present. The dialog closes and success is shown in
     * both cases.
     */
    private val connectListener: IConnectListener = object : IConnectListener {
        override fun onConnect(info: LelinkServiceInfo, type: Int) {
            if (TextUtils.isEmpty(info.name)) {
                return
            }
            var url: String? = null
            if (controller.getLive()) {
                if (signal?.m3u8 != null) {
                    url = signal?.m3u8
                } else {
                    url = signal?.url
                }
                castManager?.play(url, LelinkSourceSDK.MEDIA_TYPE_VIDEO, null)
            } else {
                if (matchInfo.isHighlights == 1 && matchInfo.highlightsInfo != null) {
                    castManager?.play(matchInfo.highlightsInfo?.video_url, LelinkSourceSDK.MEDIA_TYPE_VIDEO, null)
                }
            }
            shareDialog?.dismiss()
            mView.showAdStatus(context?.getString(R.string.projection_success))
        }

        // Only CONNECT_ERROR_FAILED is reported; other disconnect codes are ignored.
        override fun onDisconnect(info: LelinkServiceInfo, errorCode: Int, extra: Int) {
            if (errorCode == LelinkSourceSDK.CONNECT_ERROR_FAILED) {
                shareDialog?.showSearchFailed()
                mView.showAdStatus(context?.getString(R.string.screencast_failed))
            }
        }
    }

    /**
     * Registered with the view in attachView. It applies the same state rules as the presenter's
     * own onPlayStateChanged and onPlayerStateChanged.
     */
    private val stateListener: OnVideoViewStateChangeListener = object : OnVideoViewStateChangeListener {
        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                -1 -> {
                    if (NetworkUtils.isConnected(context)) {
                        if (isAutoPlay) {
                            cancelAutoSet()
                            handler?.sendEmptyMessage(MSG_WHAT_SIGNAL_AUTO_SWITCH)
                        }
                    } else {
                        mView.showAdStatus(context?.getString(R.string.network_error))
                    }
                }
                3 -> {
                    controller.hideAdPhoto()
                    isAutoPlay = false
                }
                12 -> if (!controller.isAdActive()) {
                    cancelAutoSet()
                }
                // Same timing as the presenter's state 6 rule: a 5-second switch while
                // auto-playing, otherwise a 10- or 3-second stall check on a live, unlocked
                // player.
                6 -> if (isAutoPlay) {
                    if (!controller.isAdActive()) {
                        settleAutoSwitch()
                    }
                } else if (!controller.isLocked() && controller.getLive()) {
                    settleCheck(if (controller.isAdActive() && !controller.isPhotoAd()) 10000L else 3000L)
                }
                7 -> {
                    if (isAutoPlay) {
                        cancelAutoSet()
                    } else {
                        cancelCheck()
                    }
                    if (isLoading) {
                        isLoading = false
                    }
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {
            if (mView == null) {
                return
            }
            when (playerState) {
                BaseIjkVideoView.PLAYER_NORMAL -> mView.onFullScreenChanged(true)
                BaseIjkVideoView.PLAYER_FULL_SCREEN -> mView.onFullScreenChanged(false)
                else -> return
            }
            dismissSignalFragment()
        }
    }

    /**
     * A click on any view other than the gaming-ad view counts as a click on the video ad. Target
     * 0 opens the in-app WebViewActivity, 2 shows the pop image with a save option, and any other
     * value goes to DeviceHelper.startToWebView.
     */
    override fun onViewClick(v: View) {
        if (v.id != R.id.id_player_custom_controller_gaming_ad) {
            val customAdData: CustomAdData? = matchInfo.ads?.video?.customAdData
            if (customAdData != null) {
                // SDK ads get their click reported before the target is opened; server ads have no
                // customAdData.
                matchInfo.ads?.video?.customAdData?.adClick(context)
            }
            val target = matchInfo.ads?.video?.target
            if (target == 0) {
                WebViewActivity.start(context, matchInfo.ads?.video?.url)
            } else if (target == 2) {
                AdPopupWindow
                        .Builder(context)
                        .setSaveText(context?.getString(R.string.saved_to_gallery))
                        .setImageUrl(matchInfo.ads?.video?.pop_img)
                        .build()
                        .showCenter(v)
            } else {
                DeviceHelper.startToWebView(context, matchInfo.ads?.video?.url)
            }
        } else {
            // The gaming-ad view uses popImg from loadAdMix: target 0 opens it in-app, and
            // anything else, including a missing popImg, goes to DeviceHelper.startToWebView.
            popImg?.customAdData?.adClick(context)
            if (popImg?.target == 0) {
                WebViewActivity.start(context, popImg?.url)
            } else {
                DeviceHelper.startToWebView(context, popImg?.url)
            }
        }
    }
}
