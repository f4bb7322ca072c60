/*
 * Extension on App that runs the app's network and UI setup at startup. It stores the instance in
 * the global app and configures the drake Net client with the first BASE_URL entry, an SSL socket
 * factory and three interceptors, added in this order. It also sets a client-version header and
 * ResponseConverter for parsing. It then registers the global refresh header and footer creators
 * and the state-layout defaults. Anything that reads app or sends a request needs this call to
 * have run first.
 */
package com.seldanex.kangeqiu.net

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.renleria.base.helper.NetworkHelper
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.Host
import com.drake.brv.d.a
import com.ph.freelive.R
import com.calmebex.kangeqiu.BuildConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.security.SecureRandom
import javax.net.ssl.SSLContext

/**
 * Reading this before App.init has run throws UninitializedPropertyAccessException.
 */
lateinit var app: App


fun App.init() {
    app = this
    a.b.b(1)

    // Only index 0 of BASE_URL is used; an empty list would throw here.
    com.drake.net.a.a(app, BuildConfig.BASE_URL.map { Host(it, "本地域名") }[0].host) {
        val sslSocketFactory =
            SSLContext.getInstance("SSL").apply {
                init(null, null, SecureRandom())
            }.socketFactory
        //使用系统默认的证书校验
        v(sslSocketFactory)
        //添加请求头
        r(NetTokenInterceptor())
        r(EncryptParamsInterceptor())
        r(ModerationHostInterceptor())
        q("client-version", "1.2.3")
        u(false)
        //json解析等
        t(ResponseConverter())
    }

    //刷新组件加载动画
    SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator) // 以全局方式指定下拉加载创建器
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator) // 以全局方式指定头部创建器

    //页面初始状态loading,empty,error
    com.drake.statelayout.a.h.run {
        i(R.layout.layout_empty)
        k(R.layout.layout_loading)
        j(R.layout.layout_error)
        //自定义错误页面刷新点击控件
        l(R.id.btn_refresh)

        //设置加载中的回调
        h {
            // The loading animation starts only if the image's drawable is an AnimationDrawable;
            // any other drawable is left as is.
            val animation = findViewById<ImageView>(com.renleria.base.R.id.iv_loading)?.drawable
            (animation as? AnimationDrawable)?.start()
        }

        //设置请求失败的回调
        g {
            // The offline icon replaces the error logo only when no network is available;
            // otherwise the layout's own image stays.
            if (!NetworkHelper.isNetworkAvailable(context)) {
                findViewById<ImageView>(R.id.iv_error_logo)?.setImageResource(R.mipmap.ic_not_network)
            }
        }
    }

}
