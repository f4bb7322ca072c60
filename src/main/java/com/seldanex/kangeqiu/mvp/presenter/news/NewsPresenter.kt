/*
 * Builds the news feed for one tag: it fetches a page of news, a match list for a header row and
 * feed ads, and merges them into one list of typed DataWrapper rows shown by a
 * NewsTagMultiAdapter. setNewsTag must come first, because it creates the adapter and starts the
 * ad setup, and that setup is the only path that sets adLoaded. refresh resets the list to
 * placeholder rows and then runs the match and news requests side by side. loadNews on its own
 * fetches the next page. News rows are built only in renderItems, and only after both the news and
 * the ad answers are in; the match answer fills or drops the first row independently.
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
import com.seldanex.kangeqiu.adapter.NewsTagMultiAdapter
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.AdPositionControl
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.bean.NewsMatchListBean
import com.seldanex.kangeqiu.bean.NewsTagBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.AdUtil
import com.ph.freelive.R
import app.core.mvp.contract.view.news.NewsListView

class NewsPresenter(
        val context: Context,
        private val apiService: ApiService) : BaseRxPresenter<NewsListView>() {
    /**
     * Created anew by setNewsTag for each tag. While it is null, every adapter call in this class
     * is skipped by the safe calls.
     */
    var adapter: NewsTagMultiAdapter? = null
        private set
    private var page = 0
    private var newsTag: NewsTagBean? = null
    /**
     * Row kept in slot 0 of entries: an empty kind-4 placeholder after refresh, replaced by the
     * match list when matches arrive.
     */
    private var currentEntry: DataWrapper<*>? = null
    /**
     * Ad placement state: adPending means the next position is still to be chosen, adCounter
     * counts the short gaps already used, adIndex is the next unused ad, and adPosition is the
     * news index after which that ad goes. None of these is reset here, so placement carries on
     * across pages and refreshes.
     */
    private var adPending = true
    private var adCounter = 0
    private var adIndex = 0
    private var adPosition = 0
    private var refresh = false
    private var showTips = false
    /**
     * loadNews clears newsLoaded on each request, but nothing sets adLoaded back to false once it
     * is true.
     */
    private var newsLoaded = false
    private var adLoaded = false
    /**
     * entries is the whole list given to the adapter. display holds only the rows built from the
     * latest page, news holds that page's raw items, and ads holds the latest ad batch.
     */
    private val entries: MutableList<DataWrapper<*>> = ArrayList()
    private val ads: MutableList<Ad> = ArrayList()
    private val news: MutableList<NewsItemBean> = ArrayList()
    private val display: MutableList<DataWrapper<*>> = ArrayList()
    /**
     * Every outcome marks the ads as answered, so an empty or failed ad request still lets the
     * news render, just without ads.
     */
    private fun loadAds() {
        addSubscribe(apiService.getFlowAds(newsTag?.id)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Ad>>() {
                    override fun onNext(list: List<Ad>) {
                        adLoaded = true
                        ads.clear()
                        ads.addAll(list)
                        renderItems()
                    }

                    override fun onComplete() {
                        adLoaded = true
                        renderItems()
                    }

                    override fun onError(e: ApiException?) {
                        adLoaded = true
                        renderItems()
                    }
                }))
    }

    /**
     * Turns the latest news page into rows, appends them to entries, then ends the refresh or
     * load-more on the view.
     */
    private fun renderItems() {
        // Draws only once both the news and the ad request have answered. adLoaded is set by the
        // ad paths in initAdConfig, or at once when no ads are to be loaded.
        if (newsLoaded && adLoaded) {
            if (!news.isEmpty()) {
                display.clear()
                for (i in news.indices) {
                    // Pinned items (top == 1) are dropped on load-more unless showTips is set, and
                    // they take no part in ad placement.
                    if (news[i].top == 1 && !refresh && !showTips) continue
                    // Type 1 becomes row kind 2 and type 5 becomes row kind 3. Other types add no
                    // row, but when not pinned they still count toward the ad position below.
                    when (news[i].type) {
                        1 -> display.add(DataWrapper(2, news[i]))
                        5 -> display.add(DataWrapper(3, news[i]))
                        else -> {
                        }
                    }
                    // Example with no pinned items: i=0 sets adPosition 2, so an ad follows item
                    // 2; i=3 sets 5; i=6, with adCounter at 2, sets 12. A new position is chosen
                    // only after the previous one was filled.
                    if (news[i].top == 0) {
                        // The first two ads come two items apart, later ones six items apart
                        if (adPending) {
                            if (adCounter > 1) {
                                adPosition = i + 6
                            } else {
                                adPosition = i + 2
                                adCounter++
                            }
                            adPending = false
                        }
                        // When ads run out, adPending stays false, so no later position is chosen.
                        if (i == adPosition && ads.size > adIndex) {
                            display.add(DataWrapper(6, ads[adIndex]))
                            adPending = true
                            adIndex++
                        }
                    }
                }
                // Rows are appended, so on refresh they follow the placeholder rows that refresh
                // put at the front.
                entries.addAll(display)
            }
            // On a refresh with tips, the toast reports how many items arrived, or that there is
            // no more data.
            if (refresh && showTips) {
                if (!news.isEmpty()) mView?.showToast(String.format(context.getString(R.string.news_refresh_tips), news.size)) else mView?.showToast(context.getString(R.string.no_more_data))
            }
            // Only a refresh hands entries to the adapter; load-more does not pass the list again
            // and ends with the notify call below.
            if (refresh) {
                mView?.finishRefresh(true)
                adapter?.setNewInstance(entries)
            } else {
                mView?.finishLoadMore(true)
            }
            adapter?.notifyDataSetChanged()
            // An empty page tells the view there is nothing more to load; any items turn loading
            // back on.
            if (news.isEmpty()) mView?.setNoMoreData(true) else mView?.setNoMoreData(false)
        }
    }

    /**
     * Status 2 takes ads from the server list and status 3 from the CustomAd loader. Any other
     * status, or channel ads switched off, counts as having no ads.
     */
    private fun initAdConfig() {
        if (AdUtil.isChannelAdEnabled(context)) {
            // Needs an AdPositionControl already stored under this key; without one, the non-null
            // cast throws.
            val adPositionControl = SPHelper.getObject(context, "adPositionControl") as AdPositionControl
            when (adPositionControl.ad8Status) {
                2 -> loadAds()
                3 -> {
                    val customAdLoader = CustomAd(context, adPositionControl.ad8PositionId, object : CustomAdLoadListener {
                        // Converts each SDK ad into an Ad, keeps the SDK object on it, and reports
                        // exposure for each ad as it is converted.
                        override fun onADLoaded(list: MutableList<out CustomAdData>) {
                            var ad: Ad
                            val xAd = ArrayList<Ad>()
                            for (customAdData in list) {
                                customAdData.adExposure(context)
                                ad = Ad()
                                ad.customAdData = customAdData
                                ad.title = customAdData.subtitle
                                ad.img = customAdData.imageUrl
                                var browser = customAdData.getAdContextExtraParam("browser")
                                // browser and arrival_type are parsed only when present; a
                                // non-numeric value would make toInt throw. The browser variable
                                // is reused for the arrival_type check.
                                if (!browser.isNullOrEmpty()) ad.browser = customAdData.getAdContextExtraParam("browser").toInt()
                                browser = customAdData.getAdContextExtraParam("arrival_type")
                                if (!browser.isNullOrEmpty()) ad.arrival_type = customAdData.getAdContextExtraParam("arrival_type").toInt()
                                ad.value = customAdData.getAdContextExtraParam("value")
                                xAd.add(ad)
                            }
                            adLoaded = true
                            ads.clear()
                            ads.addAll(xAd)
                            renderItems()
                        }

                        // An empty answer also counts as answered, so the news still renders.
                        override fun onNoAD(adError: AdError) {
                            adLoaded = true
                            renderItems()
                        }
                    })
                    customAdLoader.loadAd(100)
                }
                else -> adLoaded = true
            }
        } else adLoaded = true
    }

    /**
     * Runs outside the news and ad gate and touches only slot 0 of entries.
     */
    private fun loadMatches() {
        addSubscribe(apiService.getNewsMatchList(newsTag?.id, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Match>>() {
                    override fun onNext(matches: List<Match>) {
                        if (!matches.isEmpty()) {
                            // Replaces the placeholder in slot 0, which refresh put there before
                            // starting this request.
                            currentEntry = DataWrapper(4, NewsMatchListBean(matches))
                            entries[0] = currentEntry as DataWrapper<NewsMatchListBean>
                            mView?.finishRefresh(true)
                        } else {
                            // With no matches, or on the error below, the placeholder row is
                            // removed and every later row shifts up by one.
                            entries.removeAt(0)
                        }
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onError(e: ApiException?) {
                        mLogger.c(e?.message)
                        entries.removeAt(0)
                        adapter?.notifyDataSetChanged()
                    }
                }))
    }

    fun loadNews(refresh: Boolean, showTips: Boolean) {
        newsLoaded = false
        this.refresh = refresh
        this.showTips = showTips
        // page starts at 0, so the first request asks for page 1.
        page++
        addSubscribe(apiService.getNews(newsTag?.id, page)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<NewsItemBean>>() {
                    override fun onNext(t: List<NewsItemBean>) {
                        newsLoaded = true
                        news.clear()
                        news.addAll(t)
                        renderItems()
                    }

                    // A failed page draws nothing: newsLoaded is set but renderItems is not
                    // called. The network error view appears only on a refresh while the adapter
                    // is empty.
                    override fun onError(e: ApiException?) {
                        mLogger.c(e?.message)
                        newsLoaded = true
                        if (refresh) {
                            if (adapter != null && adapter!!.itemCount == 0) mView?.showNetworkError()
                            mView?.finishRefresh(true)
                        } else {
                            mView?.finishLoadMore(false)
                        }
                        // Undoes the increment, so the next call asks for the same page again.
                        page--
                    }
                }))
    }

    /**
     * Puts a kind-4 header placeholder first, plus a kind-5 row unless the tag's dataChId is "0";
     * a null tag also gets that row. The match and news answers may then arrive in either order.
     */
    fun refresh(showTips: Boolean) {
        if (adapter != null && adapter!!.itemCount == 0) mView?.showLoading()
        entries.clear()
        currentEntry = DataWrapper(4, "")
        entries.add(currentEntry as DataWrapper<*>)
        if (newsTag?.dataChId != "0") entries.add(DataWrapper(5, ""))
        loadMatches()
        loadNews(true, showTips)
    }

    /**
     * Must run before refresh or loadNews, because it sets the tag used in every request and
     * builds a fresh adapter.
     */
    fun setNewsTag(newsTag: NewsTagBean) {
        this.newsTag = newsTag
        adapter = if (newsTag != null) NewsTagMultiAdapter(newsTag) else null
        // Ad loading starts once the tag is known, alongside the first news request.
        initAdConfig()
    }
}
