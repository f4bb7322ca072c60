package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import com.renleria.base.base.BaseRxPresenter
import com.seldanex.kangeqiu.net.ApiService

/**
 * A presenter holding references to both a [Context] and an [ApiService].
 */
class ContextApiPresenter(private val context: Context, private val apis: ApiService) : BaseRxPresenter<EmptyView>()
