/*
 * Supplies SmartRefreshLayout with a factory that builds a ClassicsFooter for each refresh layout;
 * App.init registers it as the app-wide default load-more footer.
 */
package com.seldanex.kangeqiu.net

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter

// 声明默认下拉加载创建器
object ClassicsFooterCreator : com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {
    override fun createRefreshFooter(
        context: Context,
        refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout
    ): com.scwang.smart.refresh.layout.api.RefreshFooter {
        return ClassicsFooter(context)
    }
}
