/*
 * Shows the situation entries of one match in a vertical list with a pinned-header item
 * decoration. init reads the Match from the "data" argument, creates the adapter and gives it the
 * match before attaching it. updateSituations then replaces the adapter's list and redraws all
 * rows; if it is called before init, it does nothing because the adapter is still null.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.adapter.MatchSituationAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.MatchSituation
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter2
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_match_live.*

class MatchSituationFragment2 : BasePresenterFragment<EmptyPresenter2>(), BaseView {

    private var adapter: MatchSituationAdapter? = null
    private var match: Match? = null

    companion object {

        fun newInstance(match: Match): MatchSituationFragment2 {
            val fragment = MatchSituationFragment2()
            val args = Bundle()
            args.putParcelable("data", match)
            fragment.arguments = args
            return fragment
        }
    }

    // notifyDataSetChanged rebinds every visible row on each update, not only the changed items.
    fun updateSituations(list: MutableList<MatchSituation>?) {
        adapter?.setSituations(list)
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_match_live

    override fun init() {

        arguments?.let {
            match = it.getParcelable("data")
        }

        adapter = MatchSituationAdapter(mActivity)
        // match is null here when there are no arguments or no "data" entry.
        adapter?.setMatch(match)
        rv_situation.isNestedScrollingEnabled = true
        rv_situation.layoutManager = LinearLayoutManager(mActivity)
        rv_situation.adapter = adapter
        val pinnedHeaderItemDecoration = com.oushangfeng.pinnedsectionitemdecoration.a.b(11).g()
        pinnedHeaderItemDecoration.o(false)
        rv_situation.addItemDecoration(pinnedHeaderItemDecoration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
