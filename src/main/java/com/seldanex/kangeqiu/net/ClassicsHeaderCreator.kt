package com.seldanex.kangeqiu.net

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader

object ClassicsHeaderCreator : com.scwang.smart.refresh.layout.b.c_2 {

    /**
     * Builds a new header on every call, so no header instance is shared between layouts.
     */
    override fun a(
        context: Context,
        refreshLayout: com.scwang.smart.refresh.layout.a.f_2
    ): com.scwang.smart.refresh.layout.a.d_2 {
        return ClassicsHeader(context)
    }
}
