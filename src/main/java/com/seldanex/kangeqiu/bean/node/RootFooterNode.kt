package com.seldanex.kangeqiu.bean.node

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A footer row closing a group of the event tree, showing title.
 */
class RootFooterNode(val title: String?) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
