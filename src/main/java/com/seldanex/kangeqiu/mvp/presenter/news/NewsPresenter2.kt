/*
 * Builds the rows of a news feed for a MultiProviderAdapter: an optional banner, an optional match
 * strip, then pages of news with inline ads mixed in. refresh seeds items with two empty-payload
 * wrappers and starts the banner, match and news requests. The banner and match callbacks each
 * replace their wrapper or remove it. News and inline ads meet in updateList, which does nothing
 * until both isNewsLoaded and isAdLoaded are true, so whichever side finishes last builds the
 * rows. Inline ads start loading from the constructor, and the ad placement counters carry over
 * across pages and refreshes.
 */
package com.seldanex.kangeqiu.mvp.presenter.news

import android.content.Context
import com.adsdk.xad.ad.custom.CustomAd
import com.adsdk.xad.ad.custom.CustomAdLoadListener
import com.adsdk.xad.ad.listener.AdError
import com.adsdk.xad.model.CustomAdData
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.SPHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.MultiProviderAdapter
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.AdPositionControl
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.NewsHotBannerBean
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.bean.NewsMatchListBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.AdUtil
import com.ph.freelive.R
import app.core.common.mvp.contract.news.NewsView

class NewsPresenter2 constructor(
    val context: Context,
    private val apis: ApiService
) :
    BaseRxPresenter<NewsView>() {
    /**
     * Last requested news page. loadNews raises it before each request, so the first call asks for
     * page 1. It is lowered again when a request fails, or when a refresh-with-toast returns
     * nothing, so the next call asks for that page again.
     */
    private var page = 0
    /**
     * Counts ads scheduled with the short gap of two. It grows only while it is at most 1, so it
     * stops at 2, and every later gap is six.
     */
    private var adCount = 0
    /**
     * Index in ads of the next ad to insert. It is never reset, so placement after a refresh
     * continues from where it stopped.
     */
    private var adIndex = 0
    /**
     * Index within the current newsItems page after which the next ad goes. It is page-relative,
     * because updateList restarts i at 0 for every page.
     */
    private var adPosition = 0
    /**
     * Copied from the latest loadNews call. updateList reads both flags to decide pinned-item
     * skipping, the toast and which finish call the view gets.
     */
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Cleared at the start of each loadNews and set again on both success and failure.
     */
    private var isNewsLoaded = false
    /**
     * Only ever set to true. After the first ad result, updateList therefore waits for news alone.
     */
    private var isAdLoaded = false

    private var bannerEntity: DataWrapper<*>? = null
    /**
     * Holds the match slot. loadMatches looks it up with indexOf because removing the banner
     * shifts it from index 1 to index 0.
     */
    private var matchEntity: DataWrapper<*>? = null
    /**
     * Rows the adapter shows: optional banner, optional match strip, then news and ad rows
     * appended page by page.
     */
    private var items = arrayListOf<DataWrapper<*>>()

    /**
     * True when updateList must compute a new adPosition. It is cleared once a position is set and
     * set again only after an ad is actually inserted. A position that is never reached therefore
     * stays in use for later pages.
     */
    private var insertAdPending = true

    val adapter = MultiProviderAdapter()

    private var ads = arrayListOf<Ad>()
    /**
     * Holds only the latest page, replaced on each successful loadNews.
     */
    private var newsItems = arrayListOf<NewsItemBean>()
    /**
     * Scratch list that updateList rebuilds for each page before appending it to items.
     */
    private var entities = arrayListOf<DataWrapper<*>>()

    /**
     * Server-feed banner. A non-empty list becomes a NewsHotBannerBean in slot 0. An empty list or
     * an error removes index 0, which assumes slot 0 still holds the banner wrapper set by
     * refresh.
     */
    private fun loadBanners() {
        addSubscribe(
            apis.getHotNewsAds()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Ad>>() {
                    override fun onNext(data: List<Ad>) {
                        if (data.isNotEmpty()) {
                            val item = NewsHotBannerBean(data)
                            bannerEntity = DataWrapper(0, item)
                            items[0] = bannerEntity!!
                            mView?.finishRefresh(true)
                        } else {
                            items.removeAt(0)
                        }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(throwable: ApiException?) {
                        mLogger.error(throwable?.message)
                        items.removeAt(0)
                        adapter.notifyDataSetChanged()
                    }
                })
        )
    }

    /**
     * Fetches the match strip with the fixed arguments "0" and 1. It fills or drops its slot the
     * same way the banner path treats slot 0.
     */
    private fun loadMatches() {
        addSubscribe(
            apis.getNewsMatchList("0", 1)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Match>>() {
                    override fun onNext(data: List<Match>) {
                        // Looked up on every result rather than fixed at 1, since the banner
                        // callback may already have removed slot 0. The lookup must run before
                        // matchEntity is reassigned below.
                        val index = items.indexOf(matchEntity!!)
                        if (data.isNotEmpty()) {
                            val item = NewsMatchListBean(data)
                            matchEntity =
                                DataWrapper(1, item)
                            items[index] = matchEntity!!
                            mView?.finishRefresh(true)
                        } else {
                            items.removeAt(index)
                        }

                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(throwable: ApiException?) {
                        mLogger.error(throwable?.message)
                        val index = items.indexOf(matchEntity!!)
                        items.removeAt(index)
                        adapter.notifyDataSetChanged()
                    }
                })
        )
    }

    /**
     * Inline ads begin loading as soon as the presenter is constructed, independent of the first
     * refresh.
     */
    init {
        loadInlineAds()
    }

    private fun loadInlineAds() {
        // With no ads to load, the ad side counts as done at once.
        if (!AdUtil.isChannelAdEnabled(context)) {
            isAdLoaded = true
            return
        }

        // Expects an AdPositionControl stored under this key. The non-null cast throws if nothing
        // of that type is found.
        val positionControl =
            SPHelper.getObject(context, "adPositionControl") as AdPositionControl
        // Status 2 takes ads from the server feed, status 3 from the CustomAd SDK, and any other
        // value loads no inline ads, so the ad side counts as done.
        when (positionControl.ad8Status) {
            2 -> {
                loadAds()
            }
            3 -> {
                CustomAd(context,
                    positionControl.ad8PositionId,
                    object : CustomAdLoadListener {
                        // Converts each SDK ad into an Ad and reports an exposure for each one
                        // while converting it.
                        override fun onADLoaded(adList: MutableList<out CustomAdData>) {
                            val newList = arrayListOf<Ad>();
                            for (customAdData in adList) {
                                customAdData.adExposure(context) //曝光数据回报
                                val item = Ad();
                                item.customAdData = customAdData
                                item.title = customAdData.subtitle // title-广告名称
                                item.img = customAdData.imageUrl //img-广告海报
                                val browser =
                                    customAdData.getAdContextExtraParam("browser");
                                // Extras arrive as strings. A missing or empty value leaves the
                                // field as it was, while a non-numeric one makes toInt throw.
                                if (!browser.isNullOrEmpty()) {
                                    item.browser = customAdData.getAdContextExtraParam("browser").toInt()
                                }
                                val arrivalType =
                                    customAdData.getAdContextExtraParam("arrival_type");
                                if (!arrivalType.isNullOrEmpty()) {
                                    item.arrival_type = customAdData.getAdContextExtraParam("arrival_type").toInt()
                                }

                                item.value = customAdData.getAdContextExtraParam("value")
                                newList.add(item)
                            }
                            // Replaces rather than appends, so only the newest ad set is kept.
                            this@NewsPresenter2.ads.clear()
                            this@NewsPresenter2.ads.addAll(newList)

                            // Marks the ad side done. updateList builds rows now only if news has
                            // already arrived; otherwise the news callback will build them.
                            isAdLoaded = true
                            updateList()

                        }

                        // A failed load still counts as done so news is not held back, and ads
                        // keeps whatever it held before.
                        override fun onNoAD(adError: AdError) {
                            isAdLoaded = true
                            updateList()
                        }
                    })
                    .loadAd(100);
            }
            else -> {
                isAdLoaded = true
            }
        }
    }

    /**
     * Fills or drops slot 0 according to ad5Status: 2 goes to loadBanners, 3 uses the CustomAd
     * SDK, and any other value (or ads turned off) removes slot 0 at once.
     */
    private fun loadBannerAds() {
        if (!AdUtil.isChannelAdEnabled(context)) {
            items.removeAt(0)
            adapter.notifyDataSetChanged()
            return
        }

        val positionControl =
            SPHelper.getObject(context, "adPositionControl") as AdPositionControl

        when (positionControl.ad5Status) {
            2 -> {
                loadBanners()
                return
            }
            3 -> {

                val customAd = CustomAd(
                    context,
                    positionControl.ad5PositionId, //广告位ID
                    object : CustomAdLoadListener {
                        // Banner ads carry target and arrival_value, unlike inline ads, which
                        // carry title, browser and value.
                        override fun onADLoaded(adList: MutableList<out CustomAdData>) {
                            val newList =
                                arrayListOf<Ad>();
                            for (customAdData in adList) {
                                customAdData.adExposure(context) //曝光数据回报
                                val item = Ad()
                                item.customAdData = customAdData
                                item.img = customAdData.imageUrl //海报
                                val target =
                                    customAdData.getAdContextExtraParam("target");
                                if (!target.isNullOrEmpty()) {
                                    item.target = customAdData.getAdContextExtraParam("target").toInt()
                                }
                                val arrivalType =
                                    customAdData.getAdContextExtraParam("arrival_type");
                                if (!arrivalType.isNullOrEmpty()) {
                                    item.arrival_type = customAdData.getAdContextExtraParam("arrival_type").toInt()
                                }
                                item.arrival_value = customAdData.getAdContextExtraParam(
                                    "arrival_value"
                                )
                                newList.add(item)
                            }

                            // Same slot-0 rule as loadBanners: a non-empty list replaces the
                            // wrapper, while an empty one removes it.
                            if (newList.isNotEmpty()) {
                                val item = NewsHotBannerBean(newList)
                                bannerEntity = DataWrapper(0, item)
                                items[0] = bannerEntity!!
                                mView?.finishRefresh(true)
                            } else {
                                items.removeAt(0)
                            }

                            adapter.notifyDataSetChanged()
                        }

                        //广告加载失败返回错误信息
                        override fun onNoAD(adError: AdError) {
                            items.removeAt(0)
                            adapter.notifyDataSetChanged()
                        }
                    })

                customAd.loadAd(20)
            }
            else -> {
                items.removeAt(0)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fetches one page and stores the call's flags for updateList.
     */
    fun loadNews(refresh: Boolean, loadMore: Boolean) {
        isNewsLoaded = false
        isRefresh = refresh
        isLoadMore = loadMore
        page++
        addSubscribe(
            apis.getNews("0", page)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<NewsItemBean>>() {
                    override fun onNext(data: List<NewsItemBean>) {
                        isNewsLoaded = true
                        // Earlier pages survive only as rows already appended to items.
                        newsItems.clear()
                        newsItems.addAll(data)

                        updateList()
                    }

                    override fun onError(throwable: ApiException?) {
                        mLogger.error(throwable?.message)
                        isNewsLoaded = true
                        // A refresh shows the error view only if nothing is on screen yet. A
                        // load-more reports failure to the view. Unlike success, this path does
                        // not call updateList.
                        if (refresh) {
                            if (adapter.itemCount == 0) {
                                mView?.showError()
                            }
                            mView?.finishRefresh(true)
                        } else {
                            mView?.finishLoadMore(false)
                        }
                        // Undoes the increment above so the next call asks for the same page.
                        page--
                    }
                })
        )
    }

    /**
     * Server-feed inline ads. Success replaces ads, and success, completion and error all mark the
     * ad side done and try updateList.
     */
    fun loadAds() {
        addSubscribe(
            apis.getFlowAds("0")
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Ad>>() {
                    override fun onNext(data: List<Ad>) {
                        ads.clear()
                        ads.addAll(data)
                        isAdLoaded = true
                        updateList()
                    }

                    override fun onComplete() {
                        isAdLoaded = true
                        updateList()
                    }

                    override fun onError(e: ApiException?) {
                        isAdLoaded = true
                        updateList()
                    }
                })
        )
    }

    /**
     * Rebuilds the list from scratch. Two empty-payload wrappers reserve the banner and match
     * slots so their callbacks can fill or remove them in any finishing order. hideProgress is
     * passed as loadNews's loadMore flag, which makes updateList show the refresh toast.
     */
    fun refresh(hideProgress: Boolean) {
        // The loading view appears only when the adapter holds no rows yet.
        if (adapter.itemCount == 0) {
            mView?.showLoading()
        }
        items.clear()
        bannerEntity = DataWrapper(0, "")
        matchEntity = DataWrapper(1, "")
        items.add(bannerEntity!!)
        items.add(matchEntity!!)

        loadBannerAds()
        loadMatches()
        loadNews(true, hideProgress)
    }

    /**
     * Appends the current newsItems page to items with ads mixed in, then finishes the refresh or
     * load-more in the view. Both sides' callbacks call it, so the later one does the work.
     */
    fun updateList() {
        if (!isNewsLoaded || !isAdLoaded) return

        if (newsItems.isNotEmpty()) {
            entities.clear()
            for (i in 0 until newsItems.size) {

                // Pinned items (top == 1) are skipped only when both flags are false. Pinned items
                // never take part in ad placement.
                if (newsItems[i].top == 1 && !isRefresh && !isLoadMore) {
                    continue
                }

                // Type 1 news is wrapped with 2 and type 5 with 3. Other types add no row but
                // still advance i for ad placement.
                when (newsItems[i].type) {
                    1 -> {
                        entities.add(DataWrapper(2, newsItems[i]))
                    }
                    5 -> {
                        entities.add(DataWrapper(3, newsItems[i]))
                    }
                }

                //计算广告插入位置
                if (newsItems[i].top == 0) {
                    if (insertAdPending) {
                        // The first two ads go two items after the item where the position was
                        // set, later ones six after. With fresh counters and unpinned items:
                        // position 2, ad after item 2; at i=3 position 5, ad after item 5; at i=6
                        // position 12, then 19.
                        if (adCount > 1) {
                            adPosition = i + 6
                        } else {
                            adPosition = i + 2
                            adCount++
                        }

                        insertAdPending = false
                    }

                    // The ad row lands right after item i's row. Once ads run out, insertAdPending
                    // stays false and no new position is computed.
                    if (i == adPosition) {
                        if (ads.size > adIndex) {
                            entities.add(DataWrapper(6, ads[adIndex]))
                            insertAdPending = true
                            adIndex++
                        }
                    }
                }
            }

            // On load-more this appends to the same list the last refresh passed to
            // setNewInstance.
            items.addAll(entities)
        }

        // Reached when refresh and loadMore were both true, as refresh(true) passes. An empty page
        // lowers page so the same number is asked for again.
        if (isRefresh && isLoadMore) {
            if (newsItems.isNotEmpty()) {
                val tips =
                    String.format(context.getString(R.string.news_refresh_tips), newsItems.size)
                mView?.showToast(tips)
            } else {
                mView?.showToast(context.getString(R.string.no_more_data))
                page--
            }
        }

        if (isRefresh) {
            mView?.finishRefresh(true)
            // Only a refresh hands items to adapter.setNewInstance. A load-more just finishes and
            // relies on notifyDataSetChanged.
            adapter.setNewInstance(items)
        } else {
            mView?.finishLoadMore(true)
        }

        adapter.notifyDataSetChanged()

        // An empty page tells the view there is no more data, and a non-empty one allows loading
        // more again.
        if (newsItems.isEmpty()) {
            mView?.setNoMoreData(true)
        } else {
            mView?.setNoMoreData(false)
        }
    }

}
