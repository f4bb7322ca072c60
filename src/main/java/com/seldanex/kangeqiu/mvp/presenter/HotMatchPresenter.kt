package com.seldanex.kangeqiu.mvp.presenter

import android.app.Activity

import androidx.recyclerview.widget.RecyclerView

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.HotMatchAdapter
import com.seldanex.kangeqiu.bean.HotMatch
import com.seldanex.kangeqiu.bean.MatchBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.ui.activity.MatchDetailActivity

import app.view.MatchListView

import org.jetbrains.anko.startActivity

/**
 * Presenter responsible for loading hot matches and the general match list. Hot matches are
 * shown by an internal [HotMatchAdapter], which is attached to a [RecyclerView] via
 * [attachAdapter]; clicking one opens [MatchDetailActivity]. The view triggers the network
 * requests through [loadMatches] and [loadHotMatches].
 */
class HotMatchPresenter(
        val activity: Activity,
        private val apis: ApiService
) : BaseRxPresenter<MatchListView>() {

    /**
     * One adapter per presenter; every ?. call below silently does nothing if this is ever null.
     */
    private var adapter: HotMatchAdapter? = HotMatchAdapter()

    init {
        // The listener is registered once at construction, so every later attachAdapter call
        // reuses the same click handling.
        adapter?.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.getItem(i) as HotMatch
            // Extras go under the keys "id", "title" and "logo"; whatever reads this intent must
            // use the same keys.
            activity.startActivity<MatchDetailActivity>(
                    "id" to bean.id,
                    "title" to bean.name_zh,
                    "logo" to bean.logo
            )
        }
    }

    /**
     * Loads the list of matches. The view is first told to show its loading state. On success
     * the presenter notifies the attached view via [MatchListView.showMatches]. On failure it
     * calls [MatchListView.showMatchEmpty].
     */
    fun loadMatches() {
        // The loading state is shown before subscribing; onError replaces it with the empty state.
        mView.showMatchLoading()
        addSubscribe(apis.getMatches()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<MatchBean>>() {
                    override fun onNext(data: List<MatchBean>) {
                        mView.showMatches(data)
                    }

                    override fun onError(exception: ApiException) {
                        mView.showMatchEmpty()
                    }
                })
        )
    }

    /**
     * Loads the hot match data. If the API call succeeds the result is supplied to the hot
     * matches adapter and the general matches list is then reloaded. If it fails the presenter
     * still attempts to load general matches by calling [loadMatches].
     */
    fun loadHotMatches() {
        // The two requests run one after the other: the match list is only requested once this
        // call reports success or failure.
        addSubscribe(apis.getHotMatches()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<HotMatch>>() {
                    override fun onNext(data: List<HotMatch>) {
                        adapter?.setList(data)
                        loadMatches()
                    }

                    override fun onError(exception: ApiException) {
                        // A hot-match failure is never shown to the view; the general list still
                        // loads.
                        loadMatches()
                    }
                })
        )
    }

    /**
     * Attaches the internal adapter to the given [RecyclerView].
     */
    fun attachAdapter(recycleView: RecyclerView) {
        // Attaching to a second RecyclerView shares this single adapter instance.
        recycleView.adapter = adapter
    }
}
