/*
 * Builds a collapsible tree list with root, item and footer nodes, each drawn by its own provider.
 */
package com.seldanex.kangeqiu.adapter.node

import com.seldanex.kangeqiu.adapter.node.provider.FooterNodeProvider
import com.seldanex.kangeqiu.adapter.node.provider.RootNodeProvider
import com.seldanex.kangeqiu.adapter.node.provider.SecondNodeProvider
import com.seldanex.kangeqiu.bean.node.ItemNode
import com.seldanex.kangeqiu.bean.node.RootFooterNode
import com.seldanex.kangeqiu.bean.node.RootNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class NodeAdapter : BaseNodeAdapter() {
    init {
        //添加不同类型的node
        addFullSpanNodeProvider(RootNodeProvider())
        // The root provider above is full span, so in a grid layout each root takes a whole row.
        addNodeProvider(SecondNodeProvider())
        addFooterNodeProvider(FooterNodeProvider())
    }

    //根据不同的实体字段去区分
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val bean = data[position]

        // The returned codes must equal the providers' itemViewType values (root 0, item 1, footer
        // 2); any other node yields -1, which no provider has.
        return when(bean) {
            is RootNode -> 0
            is ItemNode -> 1
            is RootFooterNode -> 2
            else -> -1
        }
    }
}
