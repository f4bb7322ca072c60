/*
 * Shows the events carried by one MatchBean as a five-column grid. newInstance stores the bean in
 * the arguments under "data". init reads the bean back, lays out recyclerView and fills a
 * HotMatchAltAdapter with the bean's events, so it needs the inflated layout. Tapping a cell
 * passes the context, MatchDetailActivity's class and that item's id, short_name_zh and logo pairs
 * to org.jetbrains.anko.b.a.c.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.adapter.HotMatchAltAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.HotMatch
import com.seldanex.kangeqiu.bean.MatchBean
import com.seldanex.kangeqiu.mvp.presenter.ContextApiPresenter
import com.seldanex.kangeqiu.ui.activity.MatchDetailActivity
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_footbar_match_detail.*

class MatchDetailFragment2 : BasePresenterFragment<ContextApiPresenter>(), BaseView {

    companion object {
        fun newInstance(bean: MatchBean?): MatchDetailFragment2 {
            return MatchDetailFragment2().apply {
                arguments = Bundle().apply {
                    // A null bean is stored as well; init then leaves matchBean null and the grid
                    // empty.
                    putParcelable("data", bean)
                }
            }
        }
    }

    private var matchBean: MatchBean? = null

    override fun initView() {
        getFragmentComponent().inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_footbar_match_detail
    }

    private var eventAdapter: HotMatchAltAdapter? = null

    override fun init() {
        arguments?.let {
            matchBean = it.getParcelable("data")
        }

        // setPadding takes pixels, so the 34 side inset is not scaled by screen density.
        recyclerView.setPadding(34,0,34,0)
        // Five columns: for example, 12 events fill rows of 5, 5 and 2.
        recyclerView.layoutManager = GridLayoutManager(mActivity, 5)

        eventAdapter = HotMatchAltAdapter().apply {

            // 点击赛事打开赛事详情页
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as HotMatch
                // context is null once the fragment is detached, and then the tap does nothing.
                this@MatchDetailFragment2.context?.let {
                    org.jetbrains.anko.b.a.c(
                        it,
                        MatchDetailActivity::class.java,
                        arrayOf(
                            "id" to data.id,
                            "title" to data.short_name_zh,
                            "logo" to data.logo
                        )
                    )
                }
            }
        }
        recyclerView.adapter = eventAdapter

        // If the bean or its events list is null, setNewInstance is never called and the grid
        // stays empty.
        matchBean?.let { match ->
            match.events?.let { list ->
                eventAdapter?.setNewInstance(list)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
