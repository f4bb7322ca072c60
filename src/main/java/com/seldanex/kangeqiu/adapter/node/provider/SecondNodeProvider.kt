/*
 * Draws second-level item nodes with a logo and a name; tapping either one opens
 * MatchDetailActivity for that node.
 */
package com.seldanex.kangeqiu.adapter.node.provider

import android.view.View
import android.widget.ImageView
import com.seldanex.kangeqiu.bean.node.ItemNode
import com.seldanex.kangeqiu.ui.activity.MatchDetailActivity
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import org.jetbrains.anko.startActivity

class SecondNodeProvider : BaseNodeProvider() {

    init {
        // Only these two views react to taps. onClick is empty, so a tap elsewhere on the row does
        // nothing.
        addChildClickViewIds(R.id.secondNodeName,R.id.secondNodeLogo)
    }

    override val itemViewType: Int
        get() {
            return 1
        }

    override val layoutId: Int
        get() {
            return R.layout.item_node_second
        }

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // The cast assumes NodeAdapter routes only ItemNode here through type 1.
        val itemNode = data as ItemNode
        ImageLoader2.loadLogo(
            context,
            helper.getView(R.id.secondNodeLogo) as ImageView,
            itemNode.logo
        )
        helper.setText(R.id.secondNodeName, itemNode.name)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {

    }

    /**
     * The node's id, name and logo are passed as the extras id, title and logo; the cast assumes
     * only ItemNode reaches this type.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        when (view.id) {
            R.id.secondNodeName, R.id.secondNodeLogo -> {
                val node = data as ItemNode
                context.startActivity<MatchDetailActivity>(
                    "id" to node.id,
                    "title" to node.name,
                    "logo" to node.logo
                )
            }
        }
    }
}
