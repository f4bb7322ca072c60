/*
 * Builds a tabbed news screen from a category list fetched at /api/news/category. initData parses
 * the JSON into NewsTagBean items and makes one child fragment per category: NewsListFragment2 for
 * id "0", NewsLotteryFragment for "-1" and NewsListFragment otherwise. It then hands the pages and
 * their names to the ViewPager and SlidingTabLayout. The starting tab is the category whose id
 * equals NewsInstance's categoryId, and that index and the ordered ids are kept in currentTab and
 * categoryIds for selectCurrentTab. initView registers the fragment as the pager's page listener,
 * so onPageSelected restyles the titles on each selection: 20sp bold for the chosen tab and 14sp
 * normal for the rest.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renleria.base.adapter.BaseViewPagerAdapter
import com.seldanex.kangeqiu.base.BindingFragment
import com.seldanex.kangeqiu.bean.NewsTagBean
import com.seldanex.kangeqiu.net.app
import com.seldanex.kangeqiu.utils.ClipboardHelper
import com.seldanex.kangeqiu.utils.NewsInstance
import com.drake.net.Get
import com.drake.net.utils.b
import com.drake.statelayout.StateLayout
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmebex.kangeqiu.R
import com.calmebex.kangeqiu.databinding.NewsBinding
import com.yanzhenjie.kalle.simple.cache.CacheMode

class NewsFragment : BindingFragment<NewsBinding>(), ViewPager.OnPageChangeListener {

    override fun initView() {
        requireView().findViewById<ViewPager>(R.id.vp_news_pager).addOnPageChangeListener(this)
    }

    override fun initData() {
        //fragment的state_layout示例
        requireView().findViewById<StateLayout>(
            R.id.state
        ).o {
            b {
                // 加载新闻分类, 每个分类对应一个页面
                val data = Get<String>("/api/news/category", cache = CacheMode.HTTP).await()
                // The parameterized type keeps the element class at runtime; with a raw List type
                // Gson would build maps instead of NewsTagBean objects.
                val list: List<NewsTagBean> = Gson().fromJson(
                    data,
                    TypeToken.getParameterized(List::class.java, NewsTagBean::class.java).type
                )
                val fragments = mutableListOf<Fragment>()

                val tabs = mutableListOf<String>()
                // Stays 0 when no category matches; if several match, the last one wins.
                var index = 0

                list.forEachIndexed { i, it ->

                    var fragment = when (it.id) {
                        "0" -> {
                            // Each page gets its own category bean under the key "bean".
                            NewsListFragment2().put("bean" to it)
                        }
                        "-1" -> {
                            NewsLotteryFragment().put("bean" to it)
                        }

                        else -> {
                            NewsListFragment().put("bean" to it)
                        }
                    }

                    fragments.add(fragment)

                    // Example: ids "0", "5", "-1" with a remembered id "5" give index 1.
                    if (NewsInstance.getInstance().categoryId() == it.id) {
                        index = i
                    }
                    tabs.add(it.name)
                }
                // Kept in the same order as fragments and tabs, so an id's position in this list
                // is its page index.
                categoryIds = list.map { it.id }

                // childFragmentManager ties the pages to this fragment rather than to the
                // activity.
                requireView().findViewById<ViewPager>(R.id.vp_news_pager).adapter = BaseViewPagerAdapter(childFragmentManager,fragments)
                requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).setViewPager(requireView().findViewById<ViewPager>(R.id.vp_news_pager), tabs.toTypedArray())
                currentTab = index
                requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).currentTab = currentTab
                // Only the chosen title is styled here; the other titles keep their layout style
                // until onPageSelected runs.
                ClipboardHelper.setTextStyle(requireActivity(), requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).getTitleView(currentTab), com.renleria.base.R.dimen.text_20sp, Typeface.BOLD)
            }
        }.w()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.ph.freelive.R.layout.fragment_news, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Swiping does not update this; only initData and selectCurrentTab write it, so it holds the
     * last tab chosen in code.
     */
    private var currentTab = 0
    private var categoryIds = listOf<String>()
    /**
     * Required by OnPageChangeListener; the scroll progress is not used.
     */
    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(p0: Int) {

        // Every title is restyled, so whichever tab was bold before goes back to 14sp normal.
        for (i in 0 until requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).tabCount) {
            val textView: TextView? = requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).getTitleView(i)
            if (p0 == i) {
                ClipboardHelper.setTextStyle(
                    requireActivity(),
                    textView,
                    com.renleria.base.R.dimen.text_20sp,
                    Typeface.BOLD
                )
            } else {
                ClipboardHelper.setTextStyle(
                    requireActivity(),
                    textView,
                    com.renleria.base.R.dimen.text_14sp,
                    Typeface.NORMAL
                )
            }
        }
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    /**
     * Opens the category that a jump remembered in NewsInstance, or else the tab chosen when the
     * categories loaded. requireView throws if no view exists.
     */
    fun selectCurrentTab(){
        // indexOf gives -1 for an id that is not in the list, for example "7" against "0", "5",
        // and currentTab then stays as it was. Before the categories load, categoryIds is empty,
        // so the old tab is always kept.
        categoryIds.indexOf(NewsInstance.getInstance().categoryId()).let { if (it >= 0) currentTab = it }
        requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).currentTab = currentTab
        val textView: TextView? = requireView().findViewById<SlidingTabLayout>(R.id.stl_news_pager).getTitleView(
            currentTab
        )
        ClipboardHelper.setTextStyle(
            app,
            textView,
            com.renleria.base.R.dimen.text_20sp,
            Typeface.BOLD
        )
    }

}
