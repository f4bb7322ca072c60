// Stand-in for Drake StateLayout (not served): a layout that holds a page's content and swaps in loading, empty and error layouts.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val statusViews = HashMap<Int, View>()
    private var content: View? = null
    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) content = getChildAt(0)
    }

    /** Sets what a refresh does: showLoading runs it. */
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        onRefresh = block
        return this
    }

    /** onRefresh */
    fun o(block: StateLayout.(tag: Any?) -> Unit): StateLayout = onRefresh(block)

    /** Shows the loading layout, then starts the refresh. */
    @JvmOverloads
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        val view = show(a.h.loadingLayout)
        if (view != null) a.h.onLoading?.invoke(view, tag)
        if (refresh) onRefresh?.invoke(this, tag)
    }

    /** showLoading */
    fun w() = showLoading()

    @JvmOverloads
    fun showEmpty(tag: Any? = null) {
        show(a.h.emptyLayout)
    }

    @JvmOverloads
    fun showError(tag: Any? = null) {
        val view = show(a.h.errorLayout)
        if (view != null) a.h.onError?.invoke(view, tag)
    }

    fun showContent() {
        statusViews.values.forEach { it.visibility = View.GONE }
        content?.visibility = View.VISIBLE
    }

    /** Shows the status layout (inflated once) in place of the content; null when no layout is set. */
    private fun show(layout: Int): View? {
        if (layout == View.NO_ID) return null
        val view = statusViews.getOrPut(layout) {
            LayoutInflater.from(context).inflate(layout, this, false).also { status ->
                addView(status)
                a.h.retryIds?.forEach { id ->
                    status.findViewById<View>(id)?.setOnClickListener { showLoading() }
                }
            }
        }
        content?.visibility = View.GONE
        statusViews.values.forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
        return view
    }
}
