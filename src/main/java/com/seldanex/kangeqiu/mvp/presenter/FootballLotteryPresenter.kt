/*
 * Loads a paged list of matches from the API into a shared adapter and handles item and reminder
 * clicks. The public entry points (filterByCategory, filterByTags, refresh, loadMore, loadNewer)
 * set the request state, which is page, the lastFrame cursor, loadMode and tagIds. They all pass
 * through loadMatches, which runs one request at a time under the loading flag. Results are
 * prepended, appended or replace the adapter's items, and matches is then pointed at adapter.items
 * so the cursor lookups read what the adapter shows. The init block wires the adapter's item and
 * attention clicks.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.content.Intent
import android.view.View
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.UIHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.FootballLotteryAdapter
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport
import com.ph.freelive.R
import app.view.MatchFilterView
import app.model.MatchClickEvent
import org.greenrobot.eventbus.EventBus

class FootballLotteryPresenter(private val context: Context,
                               private val apis: ApiService) : BaseRxPresenter<MatchFilterView>() {

    /**
     * Starts as the list given to the adapter; after each successful load it is replaced by
     * adapter.items, and loadMore and loadNewer read their cursor frames from it.
     */
    private var matches: MutableList<Match>? = mutableListOf()
    /*-----------------视图 Adapter--------------*/
    private var adapter: FootballLotteryAdapter? = FootballLotteryAdapter(context, matches)

    /*---------------分类----------------*/
    private var page = 0
    /*---------------加载状态----------------*/
    private var loading = false
    /*---------------加载模式----------------*/
    private var loadMode: Int = 0 // 0：加载更多 1：加载最新
    /*---------------加载游标----------------*/
    private var lastFrame: String = "0"
    /*---------------筛选参数----------------*/
    private var tagIds: String = "0"

    /**
     * 加载比赛列表
     * @param scrollTo 加载后滚动到第一场状态为 0、1、11 的比赛
     * @param newer 加载最新比赛
     * @param refresh 清空后重新加载
     */
    private fun loadMatches(scrollTo: Boolean, newer: Boolean, refresh: Boolean) {
        // Drops the call while a request is in flight; loading is cleared only in onNext or
        // onError, so a call made in the meantime is lost, not queued.
        if (loading) return
        // newer forces mode 1 and a plain load more forces mode 0; a refresh keeps whatever mode
        // was last set, because refresh and load more share one endpoint.
        if (newer) {
            loadMode = 1
        } else if (!refresh) {//refresh 与 load more 为同一接口使用模式不能改变
            loadMode = 0
        }
        adapter?.let {
            // When the adapter is empty or this is a refresh, setMatches is given null and
            // hideFilterLoading is called before the request goes out.
            if (it.itemCount <= 0 || refresh) {
                it.setMatches(null)
                mView.hideFilterLoading()
            }
        }
        // Set just before subscribing so the guard above covers the whole request.
        loading = true
        addSubscribe(apis.getLotteryMatches(page, lastFrame, loadMode, tagIds)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<List<Match>>() {

                    override fun onNext(t: List<Match>) {
                        loading = false
                        adapter?.let {
                            if (newer) {//加载最新
                                mView.setFilterEnabled(true)
                                // Count taken before prepending; the difference afterwards is the
                                // number of rows inserted at the top, e.g. 10 before and 14 after
                                // gives setFilterRange(4, 0).
                                val offset = it.itemCount
                                it.prependMatches(t)
                                mView.setFilterRange(it.itemCount - offset, 0)
                            } else {//刷新或加载更多
                                mView.setFilterChecked(true)
                                if (refresh) {
                                    // The list held in matches is cleared before setMatches(t)
                                    // hands the adapter the fresh page.
                                    matches?.clear()
                                    it.setMatches(t)
                                } else {
                                    it.appendMatches(t)
                                    // On load more, an empty page triggers setFilterVisible(true).
                                    if (t.isEmpty()) mView.setFilterVisible(true)
                                }
                                if (scrollTo) {
                                    // Finds the first item with status 0, 1 or 11 and positions
                                    // the list one row above it with a 35dp offset, or two rows
                                    // above if that row is a title. Example: a qualifying match at
                                    // 5 with a title at 4 gives setFilterRange(3, 35dp); without
                                    // the title it gives setFilterRange(4, 35dp).
                                    for ((i, _) in it.items.withIndex()) {
                                        val match = it.getMatch(i)
                                        if (match.status == 1 || match.status == 11 || match.status == 0) {
                                            val pre = i - 1
                                            // pre > 0 excludes index 0, so a match at index 0 or 1
                                            // falls through to setFilterRange(i, 0) with no
                                            // offset.
                                            if (pre > 0) {
                                                val preMatch = it.getMatch(pre)
                                                if (preMatch.isTitle) {
                                                    mView.setFilterRange(i - 2, UIHelper.dp2px(context, 35f))
                                                    break
                                                }
                                                mView.setFilterRange(pre, UIHelper.dp2px(context, 35f))
                                                break
                                            }
                                            mView.setFilterRange(i, 0)
                                            break
                                        }
                                        // If no item qualifies, the last index is used once the
                                        // loop reaches the final item.
                                        if (i == it.items.size - 1) {
                                            mView.setFilterRange(it.itemCount - 1, 0)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Points matches at the adapter's own list so loadMore and loadNewer
                        // compute their cursors from the merged result.
                        matches = adapter?.items
                        matches?.let { list ->
                            if (list.isEmpty()) {
                                mView.showFilterLoading()
                            } else {
                                mView.resetFilter()
                            }
                        }
                    }

                    override fun onComplete() {
                        mView.showFilterLoading()
                    }

                    override fun onError(e: ApiException) {
                        // Clears loading so the next call is accepted; newer decides which control
                        // is reset.
                        loading = false
                        if (newer) {
                            mView.setFilterEnabled(false)
                        } else {
                            mView.setFilterChecked(false)
                        }
                        // showFilter runs only when nothing is listed, so a failed load more keeps
                        // the rows already shown.
                        matches?.let {
                            if (it.isEmpty()) {
                                mView.showFilter()
                            }
                        }
                    }
                }))
    }

    /**
     * 切换提醒
     * @param position 列表位置
     * @param care 要执行的操作
     * @param match 当前比赛数据对象
     */
    private fun setReminder(position: Int, care: Int, match: Match) {
        // Sends the new care value for match.mid; there is no handleResult step here, so the raw
        // BaseModel code is checked in onNext.
        addSubscribe(apis.changeCare(match.mid, care)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {

                    override fun onNext(t: BaseModel<*>) {
                        // Only code 200 updates the row at position; any other code shows the
                        // server message and leaves the row as it was.
                        if (t.code == 200) {
                            adapter?.updateCare(position, care == 1)
                            if (care == 1) {
                                mView.setFilterTitle(context.getString(R.string.reminder_success))
                            } else {
                                mView.setFilterTitle(context.getString(R.string.successfully_cancel))
                            }
                        } else {
                            mView.setFilterTitle(t.message)
                        }
                    }

                    override fun onError(e: ApiException) {
                        mView.setFilterTitle(e.message ?: "")
                    }
                }))
    }

    /**
     * 按分类筛选
     * @param category 类型
     */
    fun filterByCategory(category: Int) {
        // The category is stored in page; the cursor resets to "0" and the mode to 0 so the
        // refresh starts from the beginning.
        page = category
        lastFrame = "0"
        loadMode = 0
        loadMatches(true, newer = false, refresh = true)//分类筛选始终滚动到滚动条
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // The cursor is the frame of the last listed item, or "0" when the list is empty; if
        // matches is null, lastFrame keeps its old value.
        matches?.let {
            lastFrame = if (it.isNotEmpty()) {
                it[it.size - 1].frame.toString()
            } else {
                "0"
            }
        }
        loadMatches(false, false, false)
    }

    /**
     * 加载最新比赛
     */
    fun loadNewer() {
        // The cursor is the frame of the first real match: if index 0 is a title row, index 1 is
        // used. Example: [title, match with frame 120, …] sends lastFrame "120".
        matches?.let { list ->
            lastFrame = if (list.isNotEmpty()) {
                var position = 0
                list[position].let {
                    if (it.isTitle) {
                        position = 1
                    }
                }
                list[position].frame.toString()
            } else {
                "0"
            }
        }
        loadMatches(false, newer = true, refresh = false)
    }

    /**
     * 列表刷新
     */
    fun refresh() {
        // Keeps page, tagIds and loadMode unchanged and reloads with scrolling enabled.
        loadMatches(true, false, true)
    }

    /**
     * 绑定列表
     * @param recyclerView recyclerView
     */
    fun bindRecyclerView(recyclerView: RecyclerViewEmptySupport) {
        recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * 按标签筛选
     * @param tagIds 标签 id，逗号分隔
     */
    fun filterByTags(tagIds: String) {
        // tagIds is a comma-separated id list, the same form MatchFilterPresenter.getSelectedIds
        // builds; it stays in effect for every later load.
        this.tagIds = tagIds
        loadMatches(true, false, true)
    }

    init {
        // Both click handlers expect the view's tag to hold the row position as an Int; any other
        // tag makes the cast throw.
        adapter?.setItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventBus.getDefault().post(MatchClickEvent())
                val position = v.tag as Int
                val match = adapter?.getMatch(position)
                match?.let {
                    GameVideoPlayActivity.launch(context, match)
                }
            }
        })
        adapter?.setAttentionClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val position = v.tag as Int
                if (MemberStore.isLoggedIn(context)) {
                    val match = adapter?.getMatch(position)
                    match?.let {
                        //切换提醒状态
                        val care = when (it.care) {
                            0 -> 1
                            else -> 0
                        }
                        setReminder(position, care, it)
                    }
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    // NEW_TASK lets startActivity work even when context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        })
    }
}
