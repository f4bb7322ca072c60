package com.seldanex.kangeqiu.net

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter

// 声明默认下拉加载创建器
object ClassicsFooterCreator : com.scwang.smart.refresh.layout.b.b {
    /**
     * Builds a new footer on every call, so no footer instance is shared between layouts.
     */
    override fun a(
        context: Context,
        refreshLayout: com.scwang.smart.refresh.layout.a.f_2
    ): com.scwang.smart.refresh.layout.a.c_2 {
        return ClassicsFooter(context)
    }
}
