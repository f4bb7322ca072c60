/*
 * Builds a sectioned, selectable list of match filter tags from the API and reports how many are
 * chosen. loadFilters rebuilds the shared tags list with a hot section first, then one section for
 * each letter A–Z present in the response, each headed by a title row; every real tag starts
 * chosen. A tag click, updateChooseState and a fresh load are each followed by showCountdown with
 * the chosen count. getSelectedIds turns the chosen non-title tags into a comma-separated id
 * string.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.view.View
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.MatchFilterAdapter
import com.seldanex.kangeqiu.bean.MatchFilterBean
import com.seldanex.kangeqiu.bean.MatchFilterTagBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport
import com.ph.freelive.R
import app.view.TimerView

class MatchFilterPresenter(private val context: Context, private val apis: ApiService)
    : BaseRxPresenter<TimerView>() {

    /**
     * Owned here but shared with the adapter; loadFilters clears and refills it in place.
     */
    private var tags = mutableListOf<MatchFilterTagBean>()

    private var adapter: MatchFilterAdapter? = MatchFilterAdapter(context, tags)

    init {
        adapter?.setOnTagClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val position = v.tag as Int
                adapter?.selectPosition(position)
                // The count includes any row with isChoose set, titles too, whereas getSelectedIds
                // skips title rows.
                mView.showCountdown(adapter?.getTags()?.count { it.isChoose } ?: 0)
            }
        })
    }

    /**
     * A null section is skipped entirely, with no title row; otherwise a title row with isChoose
     * false is added, then every tag, each marked chosen.
     */
    private fun addSection(title: String, matches: List<MatchFilterTagBean>?) {
        if (matches != null) {
            tags.add(MatchFilterTagBean(0, 0, title, true, isChoose = false))
            for (m in matches) {
                //默认全选
                m.isChoose = true
                tags.add(m)
            }
        }
    }

    /**
     * all is passed to the adapter's updateChoose, and the chosen count is recomputed afterwards.
     */
    fun updateChooseState(all: Boolean) {
        adapter?.updateChoose(all)
        mView.showCountdown(adapter?.getTags()?.count { it.isChoose } ?: 0)
    }

    fun getSelectedIds(): String {
        val builder = StringBuilder()
        adapter?.getTags()?.let {
            for (tag in it) {
                if (!tag.isTitle && tag.isChoose) {
                    builder.append(tag.id).append(",")
                }
            }
        }
        // Drops the trailing comma by taking every character except the last, e.g. chosen ids 3
        // and 7 give "3,7".
        return builder.subSequence(0, builder.toString().length - 1).toString()
    }

    fun loadFilters(userId: Int, token: Int) {
        mView.hideTimerLoading()
        addSubscribe(apis.getMatchFilters(userId, token)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<MatchFilterBean>() {

                    override fun onNext(t: MatchFilterBean) {
                        mView.showTimerText(t.startDate, t.endDate)
                        //热门赛事
                        tags.clear()
                        // The hot title row is always added; when hot is null, a second row with
                        // the no_hot_match text takes the place of the hot tags.
                        tags.add(MatchFilterTagBean(0, 0, context.getString(R.string.hot_match), true, false, false))
                        val hot = t.hot
                        if (hot != null) {
                            for (tag in hot) {
                                tag.isChoose = true
                                tags.add(tag)
                            }
                        } else {
                            tags.add(MatchFilterTagBean(0, 0, context.getString(R.string.no_hot_match),
                                    true, true, false))
                        }
                        // Letter sections go in A–Z order, and addSection leaves out any letter
                        // whose list is null.
                        t.normal?.let {
                            //普通赛事
                            addSection("A", it.a)
                            addSection("B", it.b)
                            addSection("C", it.c)
                            addSection("D", it.d)
                            addSection("E", it.e)
                            addSection("F", it.f)
                            addSection("G", it.g)
                            addSection("H", it.h)
                            addSection("I", it.i)
                            addSection("J", it.j)
                            addSection("K", it.k)
                            addSection("L", it.l)
                            addSection("M", it.m)
                            addSection("N", it.n)
                            addSection("O", it.o)
                            addSection("P", it.p)
                            addSection("Q", it.q)
                            addSection("R", it.r)
                            addSection("S", it.s)
                            addSection("T", it.t)
                            addSection("U", it.u)
                            addSection("V", it.v)
                            addSection("W", it.w)
                            addSection("X", it.x)
                            addSection("Y", it.y)
                            addSection("Z", it.z)
                        }
                        // setTags receives the same list instance the adapter was built with.
                        adapter?.setTags(tags)
                        mView.showCountdown(adapter?.getTags()?.count { it.isChoose } ?: 0)
                    }

                    override fun onComplete() {
                        mView.showTimerLoading()
                    }

                    override fun onError(e: ApiException) {
                        // On failure the previous tags stay in the list and only showTimerEmpty
                        // runs.
                        mView.showTimerEmpty()
                    }
                }))
    }

    fun bindRecyclerView(recyclerView: RecyclerViewEmptySupport) {
        recyclerView.setAdapter(adapter)
    }
}
