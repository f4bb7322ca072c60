/*
 * Lays out the regions and events carried by a MatchBean as a collapsible two-level list in a
 * five-column grid. init takes the bean from the "data" argument that newInstance writes. It turns
 * each entry of countries into a collapsed RootNode whose children are ItemNode objects built from
 * that entry's events. The finished list goes to a NodeAdapter.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.adapter.node.NodeAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.MatchBean
import com.seldanex.kangeqiu.bean.node.ItemNode
import com.seldanex.kangeqiu.bean.node.RootNode
import com.seldanex.kangeqiu.mvp.presenter.ContextApiPresenter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_footbar_match_detail.*

class MatchDetailFragment : BasePresenterFragment<ContextApiPresenter>(), BaseView {

    private var match: MatchBean? = null
    override fun getLayout() = R.layout.fragment_footbar_match_detail

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun init() {
        match = arguments?.getParcelable("data")
        recyclerView.layoutManager = GridLayoutManager(mActivity, 5)
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                mActivity,
                R.color.color_EEEEEE
            )

        )
        val adapter = NodeAdapter()
        recyclerView.adapter = adapter
        // With a null bean or null countries nothing is set, so the adapter stays empty.
        match?.countries?.let {
            val list = ArrayList<BaseExpandNode>()
            for (continentBean in it) {
                val cbList =
                    ArrayList<BaseNode>()
                // Null events gives a root with an empty child list instead of skipping that
                // region.
                continentBean.events?.let {
                    for (eventBean in it) {
                        cbList.add(
                            ItemNode(
                                eventBean.id,
                                eventBean.logo,
                                eventBean.name,
                                eventBean.type
                            )
                        )
                    }
                }
                val root = RootNode(
                    cbList,
                    continentBean.logo,
                    continentBean.name
                )
                // Roots start collapsed, so only the region headers show until one is expanded.
                root.isExpanded = false
                list.add(root)
            }
            adapter.setList(list)
        }
        // Starts the RecyclerView layout animation for the items that were just set.
        recyclerView.scheduleLayoutAnimation()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(bean: MatchBean): MatchDetailFragment {
            val fragment = MatchDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
