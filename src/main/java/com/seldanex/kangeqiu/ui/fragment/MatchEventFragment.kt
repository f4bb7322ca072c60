/*
 * Lists a match's events in a RecyclerView with a fixed header, or shows a no-data text when there
 * are none. init builds the adapter, inflates the header once and starts in the empty state.
 * showEvents then switches between the list and the empty text, and re-attaches the header on each
 * non-empty call. Both methods need the fragment's view to exist.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.adapter.MatchEventAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.MatchEvents
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter2
import com.ph.freelive.R

/**
 * 赛事事件 Fragment
 *
 */
class MatchEventFragment : BasePresenterFragment<EmptyPresenter2>(), BaseView {
    private var eventAdapter : MatchEventAdapter?= null
    private var headerView : View?= null
    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_match_event

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rv_event).isNestedScrollingEnabled = true
        // The header is inflated once with no parent, so its root layout_ attributes are not
        // applied. Every showEvents call reuses this same view.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_match_event_header, null)
        eventAdapter = MatchEventAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_event).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_event).adapter = eventAdapter

        requireView().findViewById<TextView>(R.id.tv_no_data).text = getString(R.string.no_data)
        // The empty state stays visible until showEvents receives a non-empty list.
        requireView().findViewById<RecyclerView>(R.id.rv_event).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
    }

    /**
     * 更新数据
     */
    fun showEvents(list : List<MatchEvents>?){
        // The header is removed first so repeated calls never stack more than one copy. On null or
        // empty input it stays removed.
        eventAdapter?.removeAllHeaderView()
        if (list != null && list.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_event).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
            // The comparison uses equals, so an equal list is not set again; the header removed
            // above is added back either way.
            if (eventAdapter?.data != list) {
                eventAdapter?.setList(list)
            }
            headerView?.let { eventAdapter?.addHeaderView(it) }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_event).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
        }
    }

    companion object{
        fun newInstance() : MatchEventFragment{
            return MatchEventFragment()
        }
    }
}
