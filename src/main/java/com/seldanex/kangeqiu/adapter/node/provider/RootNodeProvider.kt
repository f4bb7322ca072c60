/*
 * Draws root nodes of the tree list with a name, a logo and a fold arrow, and expands or collapses
 * the node when its row is tapped.
 */
package com.seldanex.kangeqiu.adapter.node.provider

import android.view.View
import android.widget.ImageView
import com.seldanex.kangeqiu.bean.node.RootNode
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class RootNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() {
            return 0
        }

    override val layoutId: Int
        get() {
            return R.layout.item_node_root
        }

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // The cast assumes only RootNode reaches type 0.
        val rootNode = data as RootNode
        helper.setText(R.id.rootNodeName, rootNode.name)
        Glide.with(context)
            .load(rootNode.logo)
            .apply(ImageLoader2.logoOptions())
            .into(helper.getView<ImageView>(R.id.rootNodeLogo))
        // The arrow follows isExpanded: an expanded node shows ic_list_fold and a collapsed one
        // shows ic_list_unfold.
        helper.setImageResource(
            R.id.rootNodeFold,
            if (rootNode.isExpanded) R.mipmap.ic_list_fold
            else R.mipmap.ic_list_unfold
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // The node is toggled first, so isExpanded already holds the new state when the arrow is
        // redrawn. For example, a collapsed root becomes expanded and shows ic_list_fold.
        getAdapter()?.expandOrCollapse(position)
        if (data is RootNode) {
            helper.setImageResource(
                R.id.rootNodeFold,
                if (data.isExpanded) R.mipmap.ic_list_fold
                else R.mipmap.ic_list_unfold
            )
        }
    }
}
