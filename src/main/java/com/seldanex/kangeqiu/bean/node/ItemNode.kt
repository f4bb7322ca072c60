package com.seldanex.kangeqiu.bean.node

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * An event row of the event tree. It has no children.
 */
class ItemNode(
    val id: Int,
    val logo: String?,
    val name: String?,
    val type: Int
) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
