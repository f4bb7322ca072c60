/*
 * Draws footer nodes of the tree list, showing each RootFooterNode's title.
 */
package com.seldanex.kangeqiu.adapter.node.provider

import com.seldanex.kangeqiu.bean.node.RootFooterNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class FooterNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() {
            return 2
        }

    override val layoutId: Int
        get() {
            return R.layout.item_node_footer
        }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast assumes NodeAdapter routes only RootFooterNode here through type 2; any other
        // node would throw ClassCastException.
        val rootNode = item as RootFooterNode
        helper.setText(R.id.footerNode, rootNode.title)
    }
}
