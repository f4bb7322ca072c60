package com.seldanex.kangeqiu.bean.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A country row of the event tree; its children are the country's events.
 */
class RootNode(
    override val childNode: MutableList<BaseNode>?,
    val logo: String?,
    val name: String?
) : BaseExpandNode()
